/*
 * Holds analytics event names for the source compass screens. Page-view names are public constants
 * for callers to use directly. Click-event names are private. Each click name is reached only
 * through its own static method, which passes the context, a caller-given type and that name to
 * BaseAnalytics.commonClickEvent.
 */
package com.melrilio.autotradercloud.datacenter.analytics;

import android.content.Context;

import com.melrilio.autotradercloud.statistics.BaseAnalytics;

/**
 * @describe 车源罗盘 统計 PV C
 */

public class CompassAnalytics extends BaseAnalytics {

    /*************  PV 页面类  **************************/
    /**
     * 经纪人管理菜单
     */
    public static final String PV_APP_CZY_MANAGE_MANAGE = "pv_app_czy_manage_manage";

    /**
     * 经纪人首页
     */
    public static final String PV_APP_CZY_MANAGE_FIRSTPAGE = "pv_app_czy_manage_firstpage";

    /**
     * 市场
     */
    public static final String PV_APP_CZY_MANAGE_MARKET = "pv_app_czy_manage_market";

    /**
     * 竞品
     */
    public static final String PV_APP_CZY_MANAGE_COMPETE = "pv_app_czy_manage_compete";

    /**
     * 财务
     */
    public static final String PV_APP_CZY_MANAGE_FINANCE = "pv_app_czy_manage_finance";

    /**
     * 客户
     */
    public static final String PV_APP_CZY_MANAGE_CLIENT = "pv_app_czy_manage_client";

    /**
     * 经纪人老板今日报告详情页面
     */
    public static final String PV_APP_CZY_MANAGE_TODAY_REPORT_DETAIL = "pv_app_czy_manage_today_report_detail";

    /*************  C 页面点击事件 **************************/
    /**
     * 经纪人老板今日报告入口
     */
    private static final String C_APP_CZY_MANAGE_TODAY_REPORT_ENTRANCE = "c_app_czy_manage_today_report_entrance";

    /**
     * 经纪人老板今日报告详情页面「分享」按钮「微信」小图标
     */
    private static final String C_APP_CZY_MANAGE_TODAY_REPORT_DETAIL_SHARE_WECHAT = "c_app_czy_manage_today_report_detail_share_wechat";

    /**
     * 经纪人老板今日报告详情页面「分享」按钮「朋友圈」小图标
     */
    private static final String C_APP_CZY_MANAGE_TODAY_REPORT_DETAIL_SHARE_FRIENDS = "c_app_czy_manage_today_report_detail_share_friends";

    /**
     * Sends the today-report entrance click. The type argument goes in before the event name,
     * matching commonClickEvent's parameter order.
     */
    public static void c_app_czy_manage_today_report_entrance(Context context, String type) {
        commonClickEvent(context, type, C_APP_CZY_MANAGE_TODAY_REPORT_ENTRANCE);
    }

    /**
     * Sends the WeChat share click from the today-report detail page.
     */
    public static void c_app_czy_manage_today_report_detail_share_wechat(Context context, String type) {
        commonClickEvent(context, type, C_APP_CZY_MANAGE_TODAY_REPORT_DETAIL_SHARE_WECHAT);
    }

    /**
     * Sends the friends-circle share click from the today-report detail page, in the same argument
     * order as the methods above.
     */
    public static void c_app_czy_manage_today_report_detail_share_friends(Context context, String type) {
        commonClickEvent(context, type, C_APP_CZY_MANAGE_TODAY_REPORT_DETAIL_SHARE_FRIENDS);
    }
}
