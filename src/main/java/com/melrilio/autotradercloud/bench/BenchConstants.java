/*
 * Shared constants for the workbench screens: a local broadcast action, page URLs built from host
 * helpers, and search type codes.
 */
package com.melrilio.autotradercloud.bench;

import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.util.HostHelp;

public class BenchConstants {
    /**
     * StockMarketActivity refreshes its counts when it receives a local broadcast with this
     * action.
     */
    public static final String REFRESH_STOCK_MARKET_HOME_ACTION = "action_stock_market_home_refresh";

    /**
     * Built once at class initialization; OldBenchFragment adds a dealerid parameter before
     * loading it.
     */
    @Deprecated
    public final static String BENCH_URL = H5UrlUtils.getH5Url(105) + "/home/index.html";
    public static final String URL_LIMITMIGRATION = HostHelp.HOST_M_CHE168 + "/limitmove/index.html";
    public static final String URL_DRIVINGOFFENCES = "https://mwz.calbedor.com.cn/h5/Violation/Inquery?platformid=YOUR_PLATFORM_ID&openid={1}";
    public static final String URL_LOANCALCULATOR = H5UrlUtils.getH5Url(160) + "help/loan-calc.html";
    public static final String URL_DELAY_SERVICE = "https://insurance.m.calbedor.com.cn/extended_warranty_home";
    public static final String URL_PAYMENT_BRAND = HostHelp.HOST_APP_WEB + "/csy/web/v1958/spa/info/sqy0j09d7t";

    /**
     * 配置搜索类型 客户
     */
    public static final String SEARCH_TYPE_CUSTOMER = "1";
    /**
     * 配置搜索类型 车源
     */
    public static final String SEARCH_TYPE_CAR = "0";

}
