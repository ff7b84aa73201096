/*
 * Base for strategies that tag their cloned request with a "reqid" header made of the device ID,
 * the current time and a random three-digit number. The ID is stored so that getReqId can report
 * it later. Subclasses whose isReqIdStrategy returns false get a plain clone; for them getReqId
 * returns null and setReqId ignores its input.
 */
package com.calbedor.net.antihijack.strategy.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.AHNetConfigs;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.dns.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class AReqIdStrategy extends AntiHijackStrategy implements IReqIdStrategy
{
    private static final String TAG = "ReqIdStrategy";
    public static final String TYPE = "REQID";

    /**
     * Written during the base constructor's call to makeStrategyRequest. Having no initializer
     * keeps this class's construction from resetting that value afterwards.
     */
    private String mReqId;
    

    @Override
    public String getReqId()
    {
        if (!isReqIdStrategy())
        {
            LogUtil.w(TAG, "not reqid strategy");
            return null;
        }
        return mReqId;
    }
    
    protected void setReqId(String reqId)
    {
        if (!isReqIdStrategy())
        {
            LogUtil.w(TAG, "not reqid strategy");
            return;
        }
        // An empty ID, as when no Context exists, leaves any earlier ID in place.
        if(TextUtils.isEmpty(reqId))
        {
            LogUtil.w(TAG, "reqid invalid");
            return;
        }
        mReqId = reqId;
    }
    
    @Override
    public Request<?> makeStrategyRequest(Request<?> request)
            throws MakeStrategyRequestFailException
    {
        Request<?> cloneRequest = request.clone();
        if(isReqIdStrategy())
        {
            markRequestWithReqId(cloneRequest);
        }
        return cloneRequest;
    }


    protected String generateReqId()
    {
        Context context = AHNetConfigs.getInstance().getContext();
        // Stays empty when AHNetConfigs has no Context, and markRequestWithReqId then adds no
        // header.
        String reqId = "";
        if(null != context)
        {
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            long currentTimeMillis = System.currentTimeMillis();
            // nextInt(900) gives 0 to 899, so the tag runs from 100 to 999 and always has three
            // digits. The ID has the form "<deviceId>/<millis>/<tag>".
            int tag = new Random().nextInt(900) + 100;
            reqId = deviceId +"/"+ Long.toString(currentTimeMillis) +"/"+ tag;
        }
        return reqId;
    }
    
    protected void markRequestWithReqId(Request<?> cloneRequest)
    {
        String reqId = generateReqId();
        setReqId(reqId);
        // setReqId runs before this check and has already ignored an empty ID. Here the header
        // step is skipped as well.
        if(TextUtils.isEmpty(reqId))
        {
            return;
        }
        try
        {
            Map<String,String> header = cloneRequest.getHeaders();
            if(null == header)
            {
                header = new HashMap<String, String>();
                
            }
            header.put("reqid", reqId);
            cloneRequest.setHeaders(header);
        }
        catch(Exception e)
        {
            LogUtil.e(TAG, null, e);
        }
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public boolean isReqIdStrategy()
    {
        return true;
    }

    public AReqIdStrategy(Request<?> srcRequest) throws MakeStrategyRequestFailException
    {
        super(srcRequest);
    }
    
}
