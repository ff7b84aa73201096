/*
 * Rewrites a copy of the request so it goes to an IP address from DNSManager instead of the host
 * name, and carries the original host in a Host header. It fails with HttpDNSNotAvailableException
 * when HTTP DNS is off globally, is off for the request, or has no valid IP. The chosen DNSIP is
 * kept so that a later failure report can suspend that address.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.exception.HttpDNSNotAvailableException;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.util.LogUtil;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class AHttpDNSStrategy extends AReqIdStrategy
{
    private static final String TAG = "HttpDNSStrategy";
    public static final String TYPE = "HTTPDNS";

    /**
     * Assigned inside makeStrategyRequest, which the base constructor calls before this class
     * would run any field initializer. Because there is no initializer, the value set there
     * survives construction.
     */
    private DNSIP mDNSIP;
    
    @Override
    public Request<?> makeStrategyRequest(Request<?> request)
            throws MakeStrategyRequestFailException
    {
        // The parent only clones here, because this class's isReqIdStrategy returns false, so no
        // reqid header is added.
        Request<?> cloneRequest = super.makeStrategyRequest(request);
        // Both switches are checked before any lookup, so a disabled setup never picks an IP that
        // could later be suspended.
        if(!DNSConfigs.isDNSEnable())
        {
            LogUtil.w(TAG, "dns not enabled");
            throw new HttpDNSNotAvailableException();
        }
        if(!request.isHttpDNSEnable())
        {
            LogUtil.w(TAG, "dns not enabled 4 request");
            throw new HttpDNSNotAvailableException();
        }
        try
        {
            URL url = new URL(cloneRequest.getUrl());
            URI uri = url.toURI();
            String hostStr = uri.getHost();
            mDNSIP = DNSManager.getInstance().queryValidIP(hostStr);
            if(null == mDNSIP)
            {
                LogUtil.w(TAG, "no valid ip request:"+request.getUrl());
                throw new HttpDNSNotAvailableException();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append(":");
            sb.append("//");
            String userInfo = uri.getRawUserInfo();
            if(!TextUtils.isEmpty(userInfo))
            {
                sb.append(userInfo).append("@");
            }
            sb.append(mDNSIP.getIP());
            int port = uri.getPort();
            if(port != -1)
            {
                sb.append(":");
                sb.append(port);
            }
            sb.append(uri.getRawPath());
            String query = uri.getRawQuery();
            if(!TextUtils.isEmpty(query))
            {
                sb.append("?");
                sb.append(query);
            }
            String fragment = uri.getRawFragment();
            if(!TextUtils.isEmpty(fragment))
            {
                sb.append("#").append(fragment);
            }
            cloneRequest.setUrl(sb.toString());
            Map<String,String> header = cloneRequest.getHeaders();
            if(null == header)
            {
                header = new HashMap<String, String>();
                
            }
            // The original host name goes into the Host header because the URL now names an IP. A
            // new map is created only when getHeaders returns null.
            header.put("Host", hostStr);
            cloneRequest.setHeaders(header);
        }
        catch(MakeStrategyRequestFailException e)
        {
            throw new HttpDNSNotAvailableException();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
            throw new HttpDNSNotAvailableException();
        }
        return cloneRequest;
    }

    @Override
    public boolean isReqIdStrategy()
    {
        return false;
    }
    
    /**
     * The parent records the error type first. CONNECT_TIMEOUT or HASH_DISMATCH then suspend the
     * IP, while a null mDNSIP means nothing is suspended.
     */
    @Override
    public void markStrategyFailed(AntiHijackEngine.ErrorType error)
    {
        super.markStrategyFailed(error);
        // Errors unrelated to the resolved IP must not suspend it
        if(error != AntiHijackEngine.ErrorType.NULL
                && error != AntiHijackEngine.ErrorType.PARSE_JSON_ERROR
                && error != AntiHijackEngine.ErrorType.BUSINESS_ERROR)
        {
            if(null != mDNSIP)
            {
                mDNSIP.markSuspended();
            }
        }
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    public AHttpDNSStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }
}
