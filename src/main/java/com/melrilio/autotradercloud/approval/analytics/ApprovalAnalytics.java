package com.melrilio.autotradercloud.approval.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

/**
 * desc   : 审批统计
 */

public class ApprovalAnalytics extends BaseAnalytics {

    //c_app_csy_approval_new_submit 点击新车申请底部提交按钮
    private static final String C_APP_CSY_APPROVAL_NEW_SUBMIT = "c_app_csy_approval_new_submit";

    /**
     * 点击新车申请底部提交按钮
     *
     * @param context
     * @param label   事件标签
     * @param result  结果： true 上报 result=1，false 上报 result=0
     */
    public static void C_APP_CSY_NEWCAR_BOTTOMSUBMIT(Context context, String label, boolean result) {
        // Starts from the shared base parameters, so the event carries the common fields plus the
        // result flag.
        Map<String, String> params = getCommonParams();
        params.put("result", result ? "1" : "0");
        // The count passed is always 1 per click, and the caller's label travels as the event
        // label.
        CollectAgent.onEvent(context, C_APP_CSY_APPROVAL_NEW_SUBMIT, 1, label, params);
    }


}
