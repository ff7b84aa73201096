/*
 * Sends valuation-screen tracking events: each static method forwards to CollectAgent.onEvent with
 * its own event id, the value 1, the caller's params string and the shared fields from
 * getCommonParams inherited from BaseAnalytics.
 */
package com.melrilio.autotradercloud.valuation.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

public class ValuationAnalytics extends BaseAnalytics {
    //车辆评估查询
    private static final String C_APP_CSY_WORKDESK_ASSESSMENT_QUERY = "c_app_csy_workdesk_assessment_query";
    //管理车辆评估记录
    private static final String C_APP_CYS_WORKDESK_ASSESSMENT_RECORD = "c_app_cys_workdesk_assessment_record";

    //查看估值详情
    private static final String PV_APP_CSY_ASSESSMENT_REPORT_LEVEL = "pv_app_csy_assessment_report_level";

    /**
     * 车辆评估查询
     */
    public static void c_app_csy_workdesk_assessment_query(Context context, String params) {
        // The event ids are private, so outside this class they are reachable only through these
        // wrapper methods.
        CollectAgent.onEvent(context, C_APP_CSY_WORKDESK_ASSESSMENT_QUERY, 1, params, getCommonParams());
    }

    /**
     * 管理车辆评估记录
     */
    public static void c_app_cys_workdesk_assessment_record(Context context, String params) {
        CollectAgent.onEvent(context, C_APP_CYS_WORKDESK_ASSESSMENT_RECORD, 1, params, getCommonParams());
    }

    /**
     * 查看估值详情
     */
    public static void pv_app_csy_assessment_report_level(Context context, String params) {
        CollectAgent.onEvent(context, PV_APP_CSY_ASSESSMENT_REPORT_LEVEL, 1, params, getCommonParams());
    }

}
