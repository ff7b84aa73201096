/*
 * Holds one attempt's rewritten request, which the subclass's makeStrategyRequest builds during
 * construction and which is then stamped with its start time. It also keeps a link to the previous
 * strategy and the error recorded when the attempt fails.
 */
package com.calbedor.net.antihijack.strategy.common;

import com.android.volley.Request;
import com.calbedor.net.antihijack.engine.AntiHijackEngine;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;

public abstract class AntiHijackStrategy
{
    private Request<?> mStrategyRequest;
    private AntiHijackStrategy mPreviousStrategy;
    /**
     * NULL means no failure has been recorded yet.
     */
    private AntiHijackEngine.ErrorType mErrorType = AntiHijackEngine.ErrorType.NULL;
    private String mErrorInfo = "";

    public abstract Request<?> makeStrategyRequest(Request<?> srcRequest) throws MakeStrategyRequestFailException;

    public abstract String getType();

    public Request<?> getStrategyRequest()
    {
        return mStrategyRequest;
    }

    public void setPreviousStrategy(AntiHijackStrategy prevStrategy)
    {
        mPreviousStrategy = prevStrategy;
    }

    public AntiHijackStrategy getPreviousStrategy()
    {
        return mPreviousStrategy;
    }

    public void markStrategyFailed(AntiHijackEngine.ErrorType error)
    {
        mErrorType = error;
    }
    
    public AntiHijackEngine.ErrorType getErrorType()
    {
        return mErrorType;
    }
    
    public String getErrorInfo()
    {
        return mErrorInfo;
    }
    
    public void setErrorInfo(String error)
    {
        mErrorInfo = error;
    }

    /**
     * makeStrategyRequest runs here, before subclass field initializers and constructor bodies, so
     * overrides must not depend on those fields. If it throws, no strategy object is created.
     */
    public AntiHijackStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        mStrategyRequest = makeStrategyRequest(srcRequest);
        mStrategyRequest.setRequestStartTime(System.currentTimeMillis());
    }
}
