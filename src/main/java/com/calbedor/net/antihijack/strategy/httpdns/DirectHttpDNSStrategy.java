/*
 * Reroutes a Volley request to a cached HttpDNS IP. makeStrategyRequest clones the request, checks
 * that DNS is on both globally and for this request, asks DNSManager for a still-valid IP of the
 * URL's host, and rebuilds the URL with that IP in place of the host. A Host header then carries
 * the original name. The queried IP is kept in mDNSIP so that markStrategyFailed, called when the
 * rerouted request fails, can suspend it. When it cannot reroute, makeStrategyRequest throws one
 * of the HttpDNS exceptions.
 */
package com.calbedor.net.antihijack.strategy.httpdns;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.exception.HttpDNSCacheOverdueException;
import com.calbedor.net.antihijack.exception.HttpDNSNotAvailableException;
import com.calbedor.net.antihijack.exception.HttpDNSNotEnabledException;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.bean.DNSIP;
import com.calbedor.net.dns.util.LogUtil;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * httpDNS直接请求
 */
public class DirectHttpDNSStrategy extends AHttpDNSStrategy {
    public static final String TYPE = "DIRECT_HTTPDNS";
    private static final String TAG = "DirectHttpDNSStrategy";

    /**
     * Set by each makeStrategyRequest call that reaches the DNS query, even when the result then
     * leads to an exception, and read later by markStrategyFailed.
     */
    private DNSIP mDNSIP;

    public DirectHttpDNSStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public Request<?> makeStrategyRequest(Request<?> originReq) throws MakeStrategyRequestFailException {
        // All changes below go to the copy, not to originReq; isReqIdStrategy is false here, so no
        // request id is added.
        Request<?> request = originReq.clone();
        // 标识唯一性
        if (isReqIdStrategy()) {
            markRequestWithReqId(request);
        }
        // dns未启用
        if (!DNSConfigs.isDNSEnable()) {
            LogUtil.w(TAG, "dns not enabled");
            throw new HttpDNSNotEnabledException();
        }
        // request本身不启用
        if (!originReq.isHttpDNSEnable()) {
            LogUtil.w(TAG, "dns not enabled 4 request");
            throw new HttpDNSNotEnabledException();
        }

        try {
            // 获取解析的域名
            URI uri = new URL(request.getUrl()).toURI();
            String host = uri.getHost();
            // 获取一个已缓存的有效ip，如果查询到的IP已经过期，则绕过
            boolean ipMustValid = true;
            // With ipMustValid true, null means no usable cached IP, and a local DNS IP in the
            // result is rejected below as an expired cache.
            mDNSIP = DNSManager.getInstance().queryValidIP(host, ipMustValid);
            if (mDNSIP == null) {
                LogUtil.w(TAG, "dns not prepared or no cached ip request:" + originReq.getUrl());
                throw new HttpDNSNotAvailableException();
            }
            if (mDNSIP.isLocalDNSIP()) {
                LogUtil.w(TAG, "ip cache overdue request:" + originReq.getUrl());
                throw new HttpDNSCacheOverdueException();
            }
            StringBuilder sbUrl = new StringBuilder();
            sbUrl.append(uri.getScheme()).append(":").append("//");
            // 用户信息，用@分隔，格式如user:pass
            String userInfo = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(userInfo)) {
                sbUrl.append(userInfo).append("@");
            }
            // ip
            sbUrl.append(mDNSIP.getIP());
            // 端口，使用指定的端口，未指定时取默认端口（http-80，https-443）
            int port = uri.getPort();
            if (port != -1) {
                sbUrl.append(":").append(port);
            }
            // path路径
            sbUrl.append(uri.getRawPath());
            // query
            String query = uri.getRawQuery();
            if (!TextUtils.isEmpty(query)) {
                sbUrl.append("?").append(query);
            }
            // fragment
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment)) {
                sbUrl.append("#").append(fragment);
            }

            request.setUrl(sbUrl.toString());

            Map<String, String> headers = request.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            // The URL now names an IP, so the Host header passes the original hostname to the
            // server; a null header map is first replaced by a new one.
            headers.put("Host", host);
            request.setHeaders(headers);

            return request;
        } catch (HttpDNSCacheOverdueException e) {
            throw new HttpDNSCacheOverdueException();
        } catch (MakeStrategyRequestFailException e) {
            throw new HttpDNSNotAvailableException();
        } catch (Exception e) {
            LogUtil.e(TAG, null, e);
            throw new HttpDNSNotAvailableException();
        }
    }

    @Override
    public void markStrategyFailed(AntiHijackEngine.ErrorType errorType) {
        super.markStrategyFailed(errorType);
        // Failures of type NULL, PARSE_JSON_ERROR or BUSINESS_ERROR leave the IP usable, and any
        // other type suspends it. mDNSIP is null when no query has run or the query found nothing,
        // and then nothing is suspended.
        if (errorType != AntiHijackEngine.ErrorType.NULL
                && errorType != AntiHijackEngine.ErrorType.PARSE_JSON_ERROR
                && errorType != AntiHijackEngine.ErrorType.BUSINESS_ERROR) {
            if (mDNSIP != null) {
                mDNSIP.markSuspended();
            }
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isReqIdStrategy() {
        // Returning false means this direct variant never marks its copy with a request id.
        return false;
    }

}
