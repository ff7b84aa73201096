/*
 * Reports shop setup, shop sharing and comment-appeal tracking events through
 * CollectAgent.onEvent. Each of the four methods takes the map from the inherited getCommonParams,
 * adds its own keys and sends it under one of the constants declared here. Values are put into a
 * raw Map, mostly as ints; the share page-view event passes 0 to onEvent where the click events
 * pass 1.
 */
package com.melrilio.autotradercloud.customer.analytics;

import android.content.Context;

import com.calbedor.ahanalytics.CollectAgent;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class StoreAnalytics extends BaseAnalytics {
    /**
     * Only four of these names have a reporting method below; the rest are only declared in this
     * class.
     */
    public static final String C_APP_CSY_WORKDESK_SHOP_ENTRANCE = "c_app_csy_workdesk_shop_entrance";
    public static final String C_APP_CSY_SHOP_SETUP_TEMPLATE = "c_app_csy_shop_setup_template";
    public static final String C_APP_CSY_SHOP_SETUP_TEMPLATE_SCAN = "c_app_csy_shop_setup_template_scan";
    public static final String C_APP_CSY_SHOP_PAGE_COMMENT_MANAGEMENT = "c_app_csy_shop_page_comment_management";
    public static final String C_APP_CSY_SHOP_PAGE_COMMENT_APPEAL = "c_app_csy_shop_page_comment_appeal";
    public static final String C_APP_CZY_COMMENT_APPEAL_PH = "c_app_czy_comment_appeal_ph";
    public static final String C_APP_CSY_SHOP_PAGE_COMMENT_APPEAL_CONFIGURE = "c_app_csy_shop_page_comment_appeal_configure";
    public static final String C_APP_CZY_COMMENT_APPEAL_CONFIRM = "c_app_czy_comment_appeal_confirm";
    public static final String C_APP_CSY_SHOP_SETUP_TYPE = "c_app_csy_shop_setup_type";
    public static final String C_APP_CSY_SHOP_PAGE_COMMENT_REPLY = "c_app_csy_shop_page_comment_reply";
    /**
     * 回复评论-确定
     */
    public static final String C_APP_CSY_SHOP_PAGE_COMMENT_REPLY_PUBLISH = "c_app_csy_shop_page_comment_reply_publish";
    public static final String C_APP_CSY_SHOP_PAGE_SHARE = "c_app_csy_shop_page_share";
    public static final String C_APP_CSY_SHOP_PAGE_WECHAT_MOMENTS_SHARE = "c_app_csy_shop_page_wechat_moments_share";
    public static final String C_APP_CSY_SHOP_PAGE_WECHAT_FRIEND_SHARE = "c_app_csy_shop_page_wechat_friend_share";
    public static final String PV_APP_CSY_SHOP_SHARE= "pv_app_csy_shop_share";

    public static void C_APP_CSY_SHOP_SETUP_TYPE(Context context, String pageName, int shopSetupType) {
        Map params = getCommonParams();
        // The setup type is stored as an int under type, without remapping.
        params.put("type", shopSetupType);
        CollectAgent.onEvent(context, C_APP_CSY_SHOP_SETUP_TYPE
                , 1, pageName, params);
    }

    public static void PV_APP_CSY_SHOP_SHARE(Context context, String pageName, int type) {
        Map params = getCommonParams();
        // The share type is reported under the key source, and 0 is passed to onEvent instead of
        // the 1 the click events use.
        params.put("source", type);
        CollectAgent.onEvent(context, PV_APP_CSY_SHOP_SHARE
                , 0, pageName, params);
    }

    /**
     * 评论申诉
     * @param pageName
     * @param type
     */
    public static void C_APP_CZY_COMMENT_APPEAL_PH(Context context, String pageName, int type) {
        Map params = getCommonParams();
        // The appeal type int is sent under type as given.
        params.put("type", type);
        CollectAgent.onEvent(context, C_APP_CZY_COMMENT_APPEAL_PH
                , 1, pageName, params);
    }

    public static void C_APP_CZY_COMMENT_APPEAL_CONFIRM(Context context, String pageName, long commentId, int type) {
        Map params = getCommonParams();
        // The comment id is turned into a String under the key "commetid", while type below stays
        // an int.
        params.put("commetid", String.valueOf(commentId));
        params.put("type", type);
        CollectAgent.onEvent(context, C_APP_CZY_COMMENT_APPEAL_CONFIRM
                , 1, pageName, params);
    }
}
