/*
 * Holds the Money-plus page URL, built once from an H5 base URL.
 */
package com.melrilio.autotradercloud.money_plus;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class MoneyPlusConstants {
    public static final String MONEY_PLUS_URL = H5UrlUtils.getH5Url(120) + "qianjia/transfer.html";//钱+
}
