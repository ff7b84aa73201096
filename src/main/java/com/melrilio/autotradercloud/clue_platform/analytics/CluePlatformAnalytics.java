/*
 * Defines the event keys that clue-platform screens report through the shared analytics base. They
 * cover the peripheral-market home page view, its pause and go-to-car-selection buttons, and
 * confirm buttons in two dialogs.
 */
package com.melrilio.autotradercloud.clue_platform.analytics;

import com.melrilio.autotradercloud.statistics.BaseAnalytics;

/**
 * 描述：线索平台-统计
 */
public class CluePlatformAnalytics extends BaseAnalytics {
    public static String PV_APP_CZY_WYSCSY = "pv_app_czy_wyscsy";//页面浏览-外围市场首页
    public static String C_APP_CZY_WYSCSY_PAUSEACQUISITION_BUTTON = "c_app_czy_wyscsy_pauseacquisition_button";//点击-暂停获取按钮-外围市场首页
    public static String C_APP_CZY_WYSCSY_GOTOTHECAR_BUTTON = "c_app_czy_wyscsy_gotothecar_button";//点击-前往选车按钮-外围市场首页

    /**
     * These two keys record the confirm tap in the pause-acquisition dialog and in the low-balance
     * dialog for a city that is still acquiring.
     */
    public static String C_APP_CZY_PAUSEACQUISITION_TANCHUANGPAGE_DEFINEBUTTON = "c_app_czy_pauseacquisition_tanchuangpage_definebutton";//点击-确定按钮-暂停获取弹窗页
    public static String C_APP_CZY_XSKFPT_XSCGSZY_CERTAIN = "c_app_czy_xskfpt_xscgszy_certain";//（线索开放平台）点击-确定按钮-获取中的城市余额不足弹窗页
}
