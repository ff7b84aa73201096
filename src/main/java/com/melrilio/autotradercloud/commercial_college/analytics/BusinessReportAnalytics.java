/*
 * Records analytics events for the business and traffic management report pages. Each public
 * method fills a parameter map and passes it to CollectAgent.onEvent, together with the caller's
 * context, the page name and the event key held in the constant declared just above it. Every
 * method starts from the getCommonParams(String) overload at the bottom, which adds a reporttime
 * entry to the base map from BaseAnalytics, so each event here carries that key. The isbuy and
 * isgray flags are always encoded as "1" or "0". In this class the integer passed to onEvent is 1
 * for click-style events and 0 for page-view and exposure events.
 */
package com.melrilio.autotradercloud.commercial_college.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class BusinessReportAnalytics extends BaseAnalytics {

    private static final String M_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL = "m_app_csy_bussiness_mangementreport_detail";//商务经营报告点击

    public static void M_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL(Context context, String pageName, String time,
                                                                  boolean isbuy, boolean isgray) {
        // The time argument becomes reporttime through the overload below, while type is fixed at
        // "1" for this event.
        Map<String, String> map = getCommonParams(time);
        map.put("type", "1");
        map.put("isbuy", isbuy ? "1" : "0");
        map.put("isgray", isgray ? "1" : "0");
        CollectAgent.onEvent(context, M_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL, 1, pageName, map);
    }

    private static final String PV_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL = "pv_app_csy_bussiness_mangementreport_detail";//商务经营报告详情页浏览

    public static void PV_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL(Context context, String pageName, String time,
                                                                   boolean isbuy, boolean isgray, long startTime, long endTime) {
        Map<String, String> map = getCommonParams(time);
        map.put("type", "1");
        map.put("isbuy", isbuy ? "1" : "0");
        map.put("isgray", isgray ? "1" : "0");
        // The "time" key holds the stay duration and is separate from reporttime. Only the
        // difference endTime - startTime is formatted, so a start of 1000 and an end of 4500 pass
        // 3500 to formatTimeToSecond.
        map.put("time", NumberUtils.formatTimeToSecond(endTime - startTime));
        CollectAgent.onEvent(context, PV_APP_CSY_BUSSINESS_MANGEMENTREPORT_DETAIL, 0, pageName, map);
    }

    private static final String S_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL = "s_app_csy_windvane_managereport_detail";//流量经营报告详情曝光

    public static void S_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL(Context context, String pageName, int type, boolean isbuy, boolean isgray, String time) {
        Map<String, String> map = getCommonParams(time);
        // Unlike the business-report events, type here comes from the caller instead of being
        // fixed at "1".
        map.put("type", String.valueOf(type));
        map.put("isbuy", isbuy ? "1" : "0");
        map.put("isgray", isgray ? "1" : "0");
        CollectAgent.onEvent(context, S_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL, 0, pageName, map);
    }

    private static final String PV_APP_CSY_WINDVANE_MANAGEMENTREPORT_NORESULT = "pv_app_csy_windvane_managementreport_noresult";//经营报告无结果页浏览

    public static void PV_APP_CSY_WINDVANE_MANAGEMENTREPORT_NORESULT(Context context, String pageName, String time, boolean isbuy, boolean isgray) {
        // The no-result page adds no type key, only the two flags on top of the common parameters
        // and reporttime.
        Map<String, String> map = getCommonParams(time);
        map.put("isbuy", isbuy ? "1" : "0");
        map.put("isgray", isgray ? "1" : "0");
        CollectAgent.onEvent(context, PV_APP_CSY_WINDVANE_MANAGEMENTREPORT_NORESULT, 0, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_CATALOG = "c_app_csy_windvane_managereport_detail_catalog";//流量经营报告-单个详情目录点击

    public static void C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_CATALOG(Context context, String pageName, String catalogName,
                                                                      boolean isbuy, boolean isgray, String time) {
        Map<String, String> map = getCommonParams(time);
        // The clicked catalog's name goes in under catalogname, next to the usual flags.
        map.put("catalogname", catalogName);
        map.put("isbuy", isbuy ? "1" : "0");
        map.put("isgray", isgray ? "1" : "0");
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_CATALOG, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANGEREPORT_BANNER = "c_app_csy_windvane_mangereport_banner";//经营报告banner点击

    public static void C_APP_CSY_WINDVANE_MANGEREPORT_BANNER(Context context, String pageName) {
        // Passing null still yields a reporttime entry, because the overload turns null into an
        // empty string; type is a fixed literal.
        Map<String, String> map = getCommonParams(null);
        map.put("type", "报告");
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANGEREPORT_BANNER, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_NODETAIL_BUY = "c_app_csy_windvane_managereport_nodetail_buy";//点击我要购买(没有付费报告详情事件)

    public static void C_APP_CSY_WINDVANE_MANAGEREPORT_NODETAIL_BUY(Context context, String pageName) {
        // This event sends only the common parameters, and passing "" gives the same empty
        // reporttime that null would.
        Map<String, String> map = getCommonParams("");
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_NODETAIL_BUY, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_SUSCESS = "c_app_csy_windvane_managereport_detail_suscess";//经营报告详情提交成功

    public static void C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_SUSCESS(Context context, String pageName) {
        Map<String, String> map = getCommonParams("");
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_DETAIL_SUSCESS, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_DOWNLOAD = "c_app_cys_windvane_managereport_buydetail_download";//流量经营报告-单个下载详情点击

    public static void C_APP_CYS_WINDVANE_MANAGEREPORT_BUYDETAIL_DOWNLOAD(Context context, String pageName, String reportTime) {
        // reportTime names the purchased report being downloaded; a null value is stored as an
        // empty reporttime.
        Map<String, String> map = getCommonParams(reportTime);
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_DOWNLOAD, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SHARE = "c_app_csy_windvane_managereport_buydetail_share";//流量经营报告-单个分享详情点击

    public static void C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SHARE(Context context, String pageName, String reportTime) {
        // The share event builds the same parameters as the download event, differing only in its
        // key.
        Map<String, String> map = getCommonParams(reportTime);
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SHARE, 1, pageName, map);
    }

    private static final String C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SUSCESS = "c_app_csy_windvane_managereport_buydetail_suscess";//经营报告购买详情提交成功

    public static void C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SUSCESS(Context context, String pageName, String reportTime) {
        Map<String, String> map = getCommonParams(reportTime);
        CollectAgent.onEvent(context, C_APP_CSY_WINDVANE_MANAGEREPORT_BUYDETAIL_SUSCESS, 1, pageName, map);
    }

    /**
     * Overloads the no-argument getCommonParams from BaseAnalytics: it takes that map, adds
     * reporttime and returns the same map. Null is mapped to "" so the key is present on every
     * event built in this class.
     */
    protected static Map<String, String> getCommonParams(String reportTime) {
        Map<String, String> map = getCommonParams();
        map.put("reporttime", reportTime == null ? "" : reportTime);
        return map;
    }
}
