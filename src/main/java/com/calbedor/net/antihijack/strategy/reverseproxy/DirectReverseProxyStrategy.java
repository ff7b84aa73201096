/*
 * A reverse-proxy strategy that supplies only its type key, since building the request and
 * handling failures come unchanged from AReverseProxyStrategy.
 */
package com.calbedor.net.antihijack.strategy.reverseproxy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReverseProxyStrategy;

/**
 * http反向代理直接请求
 */
public class DirectReverseProxyStrategy extends AReverseProxyStrategy {
    /**
     * Key returned by getType to identify this strategy.
     */
    public static final String TYPE = "DIRECT_REVERSE_PROXY";
    public DirectReverseProxyStrategy(Request<?> request) throws MakeStrategyRequestFailException {
        super(request);
    }

    @Override
    public String getType() {
        return TYPE;
    }

}
