/*
 * Reports events for the wind-vane page: page views, clicks on the entry and on listed reports,
 * list stay time and filter-tag exposure. Each method sends a parameter map to
 * CollectAgent.onEvent under the key in the constant declared just above it. Most methods start
 * from the BaseAnalytics common parameters.
 */
package com.melrilio.autotradercloud.commercial_college.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class VaneAnalytics extends BaseAnalytics {
    /**
     * 工作台-风向标页浏览
     */
    private static final String PV_APP_CSY_WORKBENCH_WIND = "pv_app_csy_workbench_wind";

    public static void PV_APP_CSY_WORKBENCH_WIND(Context context, String pageName) {
        // The page view sends the base parameters unchanged, with 0 as the integer argument.
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_WIND, 0, pageName, getCommonParams());
    }

    /**
     * 风向标点击
     */
    private static final String C_APP_CSY_WINDVANE = "c_app_csy_windvane";

    public static void c_app_csy_windvane(Context context, String pageName) {
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE, 1, pageName, getCommonParams());
    }

    /**
     * 风向标-风向标列表点击事件
     */
    private static final String C_APP_CSY_WINDVANE_REPORTLIST = "c_app_csy_windvane_reportlist";

    public static void c_app_csy_windvane_reportlist(Context context, String pageName, String reportno) {
        Map<String, String> mapParams = getCommonParams();
        // The clicked report's number is added under reportno.
        mapParams.put("reportno", reportno);
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_REPORTLIST, 1, pageName, mapParams);
    }

    /**
     * 风向标-风向标列表悬停时长
     */
    private static final String STAY_APP_CSY_WORKBENCH_WIND_TIME = "stay_app_csy_workbench_wind_time";

    public static void STAY_APP_CSY_WORKBENCH_WIND_TIME(Context context, String pageName, long startTime, long endTime) {
        // This event uses a new, empty HashMap rather than getCommonParams, so only the time entry
        // is sent. For example, 500 to 3500 gives 3000 before formatting.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("time", NumberUtils.formatTimeToSecond(endTime - startTime));
        CollectAgent.onEvent(context, STAY_APP_CSY_WORKBENCH_WIND_TIME, 1, pageName, mapParams);
    }

    /**
     * 风向标-筛选条件曝光
     */
    private static final String PV_APP_CSY_WINDVANE_TAGNAMES = "pv_app_csy_windvane_tagnames";

    public static void PV_APP_CSY_WINDVANE_TAGNAMES(Context context, String pageName, String tagnames) {
        Map<String, String> mapParams = getCommonParams();
        // tagnames is passed through as one string, exactly as the caller built it.
        mapParams.put("tagnames", tagnames);
        CollectAgent.onEvent(context, PV_APP_CSY_WINDVANE_TAGNAMES, 0, pageName, mapParams);
    }

}
