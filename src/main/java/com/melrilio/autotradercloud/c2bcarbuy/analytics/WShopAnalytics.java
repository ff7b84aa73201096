package com.melrilio.autotradercloud.c2bcarbuy.analytics;

import com.melrilio.autotradercloud.statistics.BaseAnalytics;

/**
 * 微商城页统计
 */
public class WShopAnalytics extends BaseAnalytics {
    //pv_app_csy_carpurchase_wechat
    public static final String PV_APP_CSY_CARPURCHASE_WECHAT = "pv_app_csy_carpurchase_wechat";
    //c_app_csy_carpurchase_wechat_phone
    public static final String C_APP_CSY_CARPURCHASE_WECHAT_PHONE = "c_app_csy_carpurchase_wechat_phone";
    //pv_app_csy_carpurchase_wechat_followup
    public static final String PV_APP_CSY_CARPURCHASE_WECHAT_FOLLOWUP = "pv_app_csy_carpurchase_wechat_followup";
    //pv_app_csy_carpurchase_wechat_followuprecord
    public static final String PV_APP_CSY_CARPURCHASE_WECHAT_FOLLOWUPRECORD = "pv_app_csy_carpurchase_wechat_followuprecord";
}
