/*
 * Shared constants for car management: web page addresses, broadcast action strings, display
 * labels and an ordered map of report-time sort options. The URL fields are static finals computed
 * once when the class is first initialized, so they hold whatever base addresses H5UrlUtils and
 * HostHelp return at that moment. The sort map is declared empty and then filled by the static
 * block further down.
 */
package com.melrilio.autotradercloud.carmanage.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;

import java.util.LinkedHashMap;

/**
 * 车辆管理模块常量
 */
public class CarConstants {
    /**
     * h5地址
     */
    //创建网络车源h5地址(市场)
    public static final String H5_URL_MARKET_CREATE = H5UrlUtils.getH5Url(1967) + "spa/vehicle/market-publish";

    //创建网络车源h5地址(库存)
    public static final String H5_URL_STOCK_CREATE  = H5UrlUtils.getH5Url(1967) + "spa/vehicle/repertory-publish";

    //车辆管理(车辆详情页面)h5地址
    public static final String H5_URL_MANAGE_DETAIL = H5UrlUtils.getH5Url(1967) + "spa/vehicle/detail";

    //M端车辆详情
    public static final String H5_URL_M_DETAIL = HostHelp.HOST_M_CHE168 + "/app/dealer/%d/%d.html";

    //去解除VIN地址
    public static final String H5_URL_RELIEVE_VIN   = H5UrlUtils.getH5Url(1953) + "protocol/hzsl.html";

    /*********************************常量**************************************/
    /**
     * 版本号
     */
    public static final String SHARE_VERSION         = "1.1";

    /**
     * action
     */
    public static final String REFRESH_CAR_LIST_ACTION           = "refresh_car_list_action";
    /**
     * Senders and receivers match on these exact strings, so changing a value breaks any listener
     * that compares against the old one.
     */
    public static final String REFRESH_CAR_TIP_OFFS_ACTION       = "refresh_car_tip_offs_action";
    public static final String REFRESH_CAR_DETAIL_ACTION         = "refresh_car_detail_action";
    //已购买商品,升级成功
    public static final String SUCCESSFUL_PURCHASE_PRODUCT_ACTION = "successful_purchase_product_action";
    //投诉成功
    public static final String SUCCESSFUL_COMPLAINT_ACTION       = "successful_complaint_action";
    //绑定账号成功后刷新列表
    public static final String BINDING_VIDEO_ACCOUNT_ACTION       = "binding_video_account_action";

    public static final String UPDATE_FOLLOW_PERSONAL_ACTION = "update_follow_personal_action";
    //从新车开卖跳回
    public static final String RECOMMEND_NEW_CAR_WEB_ACTION  = "recommend_new_car_web_action";
    //更新本地网站列表
    public static final String UPDATE_LOCAL_WEB_ACTION = "UPDATE_LOCAL_WEB_ACTION";


    /**
     * LinkedHashMap keeps insertion order, so iteration yields key "0" before key "1"; the field
     * is neither final nor read-only, so entries can change at run time.
     */
    public static LinkedHashMap<String, String> CAR_TIP_OFFS_ORDER = new LinkedHashMap<>();

    /**
     * Share their names with CarOnlineStatus.CPL_LOCKING and GOLD_BEAN_ARREARAGE, but nothing here
     * maps one to the other.
     */
    public final static String STR_CPL_LOCKING = "冻结中";

    public final static String STR_GOLD_BEAN_ARREARAGE = "金豆不足下架";
    /**
     * 排序方式
     */
    static {
        // Runs during class initialization after the map field above is created, so both entries
        // are present before any other class can read CAR_TIP_OFFS_ORDER.
        CAR_TIP_OFFS_ORDER.put("0", "举报时间由远到近");
        CAR_TIP_OFFS_ORDER.put("1", "举报时间由近到远");
    }

}
