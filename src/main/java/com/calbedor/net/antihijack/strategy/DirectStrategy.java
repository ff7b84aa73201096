/*
 * Sends a plain clone of the source request with no reqid header, because it extends
 * AntiHijackStrategy directly rather than AReqIdStrategy.
 */
package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AntiHijackStrategy;

public class DirectStrategy extends AntiHijackStrategy
{

    public static final String TYPE = "DIRECT";

    /**
     * The clone becomes the strategy request with its URL and headers unchanged.
     */
    @Override
    public Request<?> makeStrategyRequest(Request<?> srcRequest)
    {
        return srcRequest.clone();
    }

    @Override
    public String getType()
    {
        return TYPE;
    }
    
    public DirectStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }
}
