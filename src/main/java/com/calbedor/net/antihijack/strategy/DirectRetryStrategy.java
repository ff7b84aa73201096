/*
 * Behaves like ReqIdStrategy: the inherited makeStrategyRequest clones the request and adds a
 * generated reqid header. Only the reported type, DIRECT_RETRY, differs.
 */
package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;

public class DirectRetryStrategy extends AReqIdStrategy
{

    private static final String TYPE = "DIRECT_RETRY";

    public DirectRetryStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }

    @Override
    public String getType()
    {
        return TYPE;
    }
}
