/*
 * Holds shared keys and page addresses for this module: one action string and two H5 page urls.
 * Each url appends its own path to the same H5UrlUtils base.
 */
package com.melrilio.autotradercloud.authcar.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

/**
 * 零瑕疵相关常量
 */
public class AuthCarConstants {

    /**
     * 更新车源列表（申请零瑕疵成功或者车取回之后），需要清除订单列表界面的输入框/滑到顶部
     */
    public static final String REFRESH_ORDER_LIST_ACTION = "REFRESH_ORDER_LIST_ACTION";


    /**
     * 零瑕疵确认页
     */
    public static final String H5_URL_AUTH_CAR_CONFIRM = H5UrlUtils.getH5Url(180) + "/trade/zero-defect-confirm.html";

    /**
     * The order detail page url. Like the confirm url, it is resolved once, when the class is
     * first initialized.
     */
    public static final String h5_url_auth_order_detail = H5UrlUtils.getH5Url(180) + "/trade/order-detail.html";

}
