/*
 * Collects the fieldname keys of gray-release switches; AppGrayReleaseManage's checks compare a
 * given key with each cached module's fieldname using String.equals.
 */
package com.melrilio.autotradercloud.grayrelease;

/**
 * Matching is exact and case-sensitive, and it uses the string value, not the constant's name. For
 * example, AD_ALERT_INTERVAL matches only a module whose fieldname is exactly "AdAlertInterval",
 * and WX_FT_OFF matches "wxfton".
 */
public class AppGrayReleaseKey {
    /**
     * 是否展示交易包标签
     */
    public static String SHOW_JYB = "showjyb";
    /**
     * 今日评分灰度开关
     */
    public static String TODAY_SCORE = "todayscore";
    /**
     * 转分享评估与小视频&apk包大小
     */
    public static String VIDEO_SV_UPGRADE_OFF ="svupgrade";
    /**
     * 线索市场灰度开关
     */
    public static String LEADS_MARKET ="leadsmarket";
    /**
     * 橱柜ispubtoall字段
     */
    public static String IS_RPT_TO_ALL ="isrpttoall";
    /**
     * 橱柜微信功能
     */
    public static String WX_FT_OFF ="wxfton";
    /**
     * 橱柜文案验证助手
     */
    public static String EVA_HELPER ="evalhelper";

    /**
     * 刷分功能是否开启 issvvshopopen
     */
    public static String IS_SVVSHOP_OPEN = "issvvshopopen";
    /**
     * 刷分功能是否开启 issvvwinopen
     */
    public static String IS_SVVWIN_OPEN = "issvvwinopen";

    /**
     * CPD是否开启
     */
    public static String CPD_OPEN = "iscpdopen";

    /**
     * 橱窗广告推荐功能
     */
    public static String CPC_SHORTCUT = "cpcshortcut";

    /**
     * 广告低预算提醒频率
     */
    public static String AD_ALERT_INTERVAL = "AdAlertInterval";

    /**
     * 隐藏优选车商标识
     */
    public static String HIDE_OPTIMIZATION_DEALER_ICON = "hideIsWhiteList";

    /**
     * 发帖权限
     */
    public static String SV_PUBLISH_TOPIC = "svpublishtopic";

    /**
     * 微宝开关
     */
    public static String OPEN_WEI_BAO = "OpenWeiBao";
}
