/*
 * URL and event-key constants. Each URL joins the base that H5UrlUtils.getH5Url returns for a
 * numeric argument with a fixed path, and is computed once when the class initializes.
 */
package com.melrilio.autotradercloud.my.constants;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class MyConstants {
    public static final String REFRESH_MY_INFO = "refresh_my_info";
    public static final String DOWNLOAD_APP_URL = H5UrlUtils.getH5Url(198) + "help/share.html";
    public static final String CAR_DEALER_URL = H5UrlUtils.getH5Url(160) + "help/car-dealer.html";
    public static final String MESSAGE_DETAIL_URL = H5UrlUtils.getH5Url(180) + "help/message.html";
    public static final String MESSAGE_DETAIL_URL_NEW = H5UrlUtils.getH5Url(1962) + "spa/message/detail";
}
