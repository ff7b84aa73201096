/*
 * Retries a request with nothing changed but a request id. makeStrategyRequest clones the
 * original, and because isReqIdStrategy returns true, it always marks the copy through
 * markRequestWithReqId. No DNS lookup or URL rewrite happens, and the method throws no exception
 * of its own.
 */
package com.calbedor.net.antihijack.strategy.httpdns;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AHttpDNSStrategy;

/**
 * 直接重试请求，仅复制原请求并标识唯一性
 */
public class DirectRetryHttpDNSStrategy extends AHttpDNSStrategy {
    private static final String TYPE = "DIRECT_RETRY_HTTPDNS";

    public DirectRetryHttpDNSStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public Request<?> makeStrategyRequest(Request<?> originReq) throws MakeStrategyRequestFailException {
        Request<?> request = originReq.clone();
        // 标识唯一性
        if (isReqIdStrategy()) {
            markRequestWithReqId(request);
        }
        return request;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isReqIdStrategy() {
        return true;
    }

}
