/*
 * Collects the H5 order-creation page URLs and the action strings for local broadcasts about order
 * search and the order list.
 */
package com.melrilio.autotradercloud.order.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class OrderConstants {

    /**
     * Each URL is computed once at class load from an H5UrlUtils.getH5Url base plus a path; the
     * 1111 and 1212 pages share a path but not a base.
     */
    public static final String H5_CREATE_ALLIANCE_ORDER_URL = H5UrlUtils.getH5Url(1920) + "spa/order/create-lm";
    public static final String H5_CREATE_NORMAL_ORDER_URL = H5UrlUtils.getH5Url(1915) + "spa/order/create-normal";
    public static final String H5_CREATE_1111_ORDER_URL = H5UrlUtils.getH5Url(1915) + "spa/order11/create";
    public static final String H5_CREATE_1212_ORDER_URL = H5UrlUtils.getH5Url(1917) + "spa/order11/create";
    public static final String H5_CREATE_618_ORDER_URL = H5UrlUtils.getH5Url(1939) + "spa/order618/create";


    public static final String REFRESH_ORDER_SEARCH_ACTION = "refresh_order_search_action";
    public static final String FINISH_ORDER_SEARCH_ACTION = "finish_order_search_action";
    public static final String REFRESH_ORDER_LIST_ACTION = "refresh_order_list_action";

}
