/*
 * Rewrites a copy of the request so its host is replaced by a proxy address from ProxyManager,
 * keeps the original port, path, query and fragment, and sends the original host in a Host header.
 * It fails with ReverseProxyNotAvailableException when proxying is off globally, is off for the
 * request, or has no valid proxy. The chosen Proxy is remembered so that a later failure report
 * can suspend it.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.exception.ReverseProxyNotAvailableException;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.proxy.Proxy;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.net.proxy.ProxyManager;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class AReverseProxyStrategy extends AReqIdStrategy
{
    private static final String TAG = "ReverseProxyStrategy";
    public static final String TYPE = "REVERSE_PROXY";
    
    
    /**
     * Set by makeStrategyRequest during the base constructor. Because there is no initializer
     * here, the value is not cleared afterwards. It is null until a proxy is chosen.
     */
    private Proxy mProxy;

    @Override
    public Request<?> makeStrategyRequest(Request<?> request)
            throws MakeStrategyRequestFailException
    {
        // Only a clone comes back, because this class's isReqIdStrategy returns false, so no reqid
        // header is added.
        Request<?> cloneRequest = super.makeStrategyRequest(request);
        // Both switches are checked before asking ProxyManager, so a disabled setup never picks a
        // proxy that could later be suspended.
        if(!ProxyConfigs.isProxyEnable())
        {
            LogUtil.w(TAG, "proxy not enabled");
            throw new ReverseProxyNotAvailableException();
        }
        if(!request.isReverseProxyEnable())
        {
            LogUtil.w(TAG, "proxy not enabled 4 request");
            throw new ReverseProxyNotAvailableException();
        }
        try
        {
            mProxy = ProxyManager.getInstance().getValidProxy();
            if(null == mProxy)
            {
                LogUtil.w(TAG, "no valid proxy request:"+request.getUrl());
                throw new ReverseProxyNotAvailableException();
            }
            LogUtil.w(TAG, "get valid proxy proxy:"+mProxy.getProxy() +" request:"+request.getUrl());
            URL url = new URL(cloneRequest.getUrl());
            URI uri = url.toURI();
            String hostStr = uri.getHost();
            String path = uri.getRawPath();
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append(":");
            sb.append("//");
            String userInfo = uri.getRawUserInfo();
            if(!TextUtils.isEmpty(userInfo))
            {
                sb.append(userInfo).append("@");
            }
            sb.append(mProxy.getProxy());
            int port = uri.getPort();
            if(port != -1)
            {
                sb.append(":");
                sb.append(port);
            }
            sb.append(path);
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
            // The original host travels in the Host header because the URL no longer names it. A
            // new map is created only when getHeaders returns null.
            header.put("Host", hostStr);
            cloneRequest.setHeaders(header);
        }
        catch(MakeStrategyRequestFailException e)
        {
            throw new ReverseProxyNotAvailableException();
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, null, e);
            throw new ReverseProxyNotAvailableException();
        }
        return cloneRequest;
    }
    
    @Override
    public boolean isReqIdStrategy()
    {
        return false;
    }
    
    @Override
    public void markStrategyFailed(AntiHijackEngine.ErrorType error)
    {
        // The parent records the error type before any suspension. PARSE_BUSINESS_ERROR, for
        // example, is not excluded below and does suspend the proxy.
        super.markStrategyFailed(error);
        // Errors unrelated to the proxy must not suspend it
        if(error != AntiHijackEngine.ErrorType.NULL
                && error != AntiHijackEngine.ErrorType.PARSE_JSON_ERROR
                && error != AntiHijackEngine.ErrorType.BUSINESS_ERROR)
        {
            if(null != mProxy)
            {
                mProxy.markSuspended();
                // getStrategyRequest returns the rewritten clone, so the logged URL names the
                // proxy.
                LogUtil.i(TAG, "mark proxy suspended proxy:"+mProxy.getProxy()+" strtegy request:"+getStrategyRequest().getUrl());
            }
        }
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    public AReverseProxyStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }
}
