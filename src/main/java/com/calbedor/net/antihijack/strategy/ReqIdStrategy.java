/*
 * Uses the inherited AReqIdStrategy behavior unchanged: it clones the request and tags it with a
 * generated reqid header. Its TYPE matches the parent's "REQID".
 */
package com.calbedor.net.antihijack.strategy;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;

public class ReqIdStrategy extends AReqIdStrategy
{

    public static final String TYPE = "REQID";

    public ReqIdStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }

    @Override
    public String getType()
    {
        return TYPE;
    }
}
