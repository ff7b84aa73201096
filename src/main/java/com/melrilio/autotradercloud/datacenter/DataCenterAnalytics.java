/*
 * Sends the workbench data center page view event to CollectAgent along with the page the user
 * came from and the shared common parameters.
 */
package com.melrilio.autotradercloud.datacenter;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

public class DataCenterAnalytics extends BaseAnalytics {

    /**
     * 工作台数据中心页面PV
     */
    private static final String PV_APP_CSY_WORKBENCH_DATA = "pv_app_csy_workbench_data";

    public static void PV_APP_CSY_WORKBENCH_DATA(Context context, String frompage) {
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_DATA, 0, frompage, getCommonParams());
    }
}
