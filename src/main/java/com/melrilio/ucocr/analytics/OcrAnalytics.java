/*
 * Reports one analytics event for a license recognition attempt. The dealer id comes from the
 * routed user service. It is packed into a string map with a 1/0 result flag, the error text and
 * the elapsed time. The map is sent through CollectAgent as a click-type event under a fixed event
 * key.
 */
package com.melrilio.ucocr.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.ucrouter.UCRouter;
import com.melrilio.ucrouter.navigator.AppNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics
 */
public class OcrAnalytics {
    /**
     * 页面进入
     */
    protected static final int TYPE_PV = 0;
    /**
     * 事件点击
     */
    protected static final int TYPE_CLICK = 1;
    /**
     * 模块曝光
     */
    protected static final int TYPE_SHOW = 2;

    /**
     * Further event-type codes besides the three documented ones; nothing in this class sends
     * them.
     */
    protected static final int TYPE_LOCATION = 20;
    protected static final int TYPE_RECEIVE_APP_LIST = 21;

    //并检测识别认证证照结果
    private static final String STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE = "stay_app_csy_workbench_newcar_license";

    /**
     * 验证认证
     *
     * @param pageInfo  页面信息
     * @param result    识别结果
     * @param errorType 错误信息
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static void STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE(Context context, String pageInfo, boolean result, String errorType, long startTime, long endTime) {

        String dealerId = UCRouter.getRouter().create(AppNavigator.class).getUserService().getDealerId();

        Map<String, String> params = new HashMap<>();
        params.put("dealerid", dealerId);
        // Every param value is a String, so the boolean outcome travels as 1 or 0.
        params.put("result", result ? "1" : "0");
        params.put("error", errorType);
        // Only the difference endTime - startTime is sent, formatted by NumberUtils into seconds
        // text; the start and end times themselves are not sent.
        params.put("time", NumberUtils.formatTimeToSecond(endTime - startTime));

        CollectAgent.onEvent(context, STAY_APP_CSY_WORKBENCH_NEWCAR_LICENSE, TYPE_CLICK, pageInfo, params);
    }

}
