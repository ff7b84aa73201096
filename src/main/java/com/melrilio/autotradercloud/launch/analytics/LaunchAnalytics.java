/*
 * Reports the two clicks on the launch page, skip and tapping the ad, through
 * BaseAnalytics.commonClickEvent, with the ad id as a parameter.
 */
package com.melrilio.autotradercloud.launch.analytics;

import android.content.Context;

import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Click events of the launch page.
 */
public class LaunchAnalytics extends BaseAnalytics {

    /**
     * 启动页 跳过
     */
    private static final String C_APP_CSY_STARTUP_PAGE_SKIP = "c_app_csy_startup_page_skip";
    /**
     * 启动页 点击广告图
     */
    private static final String C_APP_CSY_STARTUP_PAGE_ENTER = "c_app_csy_startup_page_enter";

    /**
     * @param type "0" when the countdown ended by itself, "1" for a tap on skip
     */
    public static void C_APP_CSY_STARTUP_PAGE_SKIP(Context context, String pageName, String adId, String type) {
        // For example, a tap on skip for ad "12" sends adid "12" and type "1" under the skip event
        // name.
        Map<String, String> params = new HashMap<>();
        params.put("adid", adId);
        params.put("type", type);
        commonClickEvent(context, pageName, C_APP_CSY_STARTUP_PAGE_SKIP, params);
    }

    public static void C_APP_CSY_STARTUP_PAGE_ENTER(Context context, String pageName, String adId) {
        // The enter event carries only the ad id.
        Map<String, String> params = new HashMap<>();
        params.put("adid", adId);
        commonClickEvent(context, pageName, C_APP_CSY_STARTUP_PAGE_ENTER, params);
    }
}
