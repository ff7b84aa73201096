/*
 * Reports events for the workbench business page and its article tabs, banners and list. Each
 * method takes the base parameters from BaseAnalytics, adds tab, article or timing details, and
 * sends them through CollectAgent.onEvent under the key in the preceding constant. The page-view
 * event passes 0 as the integer argument, and the click and stay events pass 1.
 */
package com.melrilio.autotradercloud.commercial_college.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class CCAnalytics extends BaseAnalytics {
    /**
     * 工作台-经营页浏览
     */
    private static final String PV_APP_CSY_WORKBENCH_BUSINESS = "pv_app_csy_workbench_business";

    public static void PV_APP_CSY_WORKBENCH_BUSINESS(Context context, String pageName) {
        // The page view sends the base parameters with nothing added.
        CollectAgent.onEvent(context, PV_APP_CSY_WORKBENCH_BUSINESS, 0, pageName, getCommonParams());
    }

    /**
     * 经营页-TAB点击
     */
    private static final String C_APP_CSY_BUSSINESS_ARTICLE_TAB = "c_app_csy_bussiness_article_tab";

    public static void C_APP_CSY_BUSSINESS_ARTICLE_TAB(Context context, String pageName, String tabId) {
        Map<String, String> mapParams = getCommonParams();
        // The selected tab's id is the only extra value for a tab click.
        mapParams.put("tabid", tabId);
        CollectAgent.onEvent(context, C_APP_CSY_BUSSINESS_ARTICLE_TAB, 1, pageName, mapParams);
    }

    /**
     * 经营页-资讯-BANNER点击
     */
    private static final String C_APP_CSY_BUSSINESS_ARTICLE_BANNER = "c_app_csy_bussiness_article_banner";

    public static void C_APP_CSY_BUSSINESS_ARTICLE_BANNER(Context context, String pageName, int bannerPlace, String articleno,
                                                          String tabId) {
        Map mapParams = getCommonParams();
        mapParams.put("banner_place", bannerPlace);
        // The article number is stored under reportno, the same key the list click and stay events
        // use, alongside the banner's slot and the active tab.
        mapParams.put("reportno", articleno);
        mapParams.put("tabid", tabId);
        CollectAgent.onEvent(context, C_APP_CSY_BUSSINESS_ARTICLE_BANNER, 1, pageName, mapParams);
    }

    /**
     * 经营页-资讯-列表点击
     */
    private static final String C_APP_CSY_BUSSINESS_ARTICLE_DETAIL_LIST = "c_app_csy_bussiness_article_detail_list";

    public static void C_APP_CSY_BUSSINESS_ARTICLE_DETAIL_LIST(Context context, String pageName, String articleno) {
        Map<String, String> mapParams = getCommonParams();
        // A list click records only which article was opened, under reportno.
        mapParams.put("reportno", articleno);
        CollectAgent.onEvent(context, C_APP_CSY_BUSSINESS_ARTICLE_DETAIL_LIST, 1, pageName, mapParams);
    }

    /**
     * 报告详情页-悬停时长
     */
    private static final String STAY_APP_CSY_BUSSINESS_ARTICLE_DETAIL_TIME = "stay_app_csy_bussiness_article_detail_time";

    public static void STAY_APP_CSY_BUSSINESS_ARTICLE_DETAIL_TIME(Context context, String pageName, String
            articleno, long startTime, long endTime) {
        Map<String, String> mapParams = getCommonParams();
        mapParams.put("reportno", articleno);
        // Stay time is the span endTime - startTime, so 2000 to 9000 gives 7000 before formatting.
        // The method keeps no timer of its own, so the caller supplies both endpoints.
        mapParams.put("time", NumberUtils.formatTimeToSecond(endTime - startTime));
        CollectAgent.onEvent(context, STAY_APP_CSY_BUSSINESS_ARTICLE_DETAIL_TIME, 1, pageName, mapParams);
    }
}
