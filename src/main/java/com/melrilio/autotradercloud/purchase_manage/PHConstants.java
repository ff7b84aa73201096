/*
 * Builds the page addresses this package opens, once at class initialization, each as a path
 * appended to a base from H5UrlUtils.getH5Url.
 */
package com.melrilio.autotradercloud.purchase_manage;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class PHConstants {
    public static final String PH_INTRODUCE_URL = H5UrlUtils.getH5Url(1951) + "protocol/shouchedating.html";
    public static final String PH_CARDETAIL_URL = H5UrlUtils.getH5Url(1960) + "spa/sc/dealer-car-detail";
    /**
     * 车源市场报告
     */
    public static final String PH_MARKET_REPORT_URL = H5UrlUtils.getH5Url(1960) + "spa/sc/market-report";
}
