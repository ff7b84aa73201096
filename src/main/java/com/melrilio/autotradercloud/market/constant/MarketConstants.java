/*
 * Holds shared constants for the market screens: an action string, H5 page addresses and filter
 * option maps. Each URL joins the base returned by H5UrlUtils.getH5Url for a numeric code with a
 * page path, and is computed once when the class is first loaded. Each filter map is a
 * LinkedHashMap from the value sent as a filter to its display label, so iterating it yields
 * entries in put order, not key order. The static blocks fill the maps during class
 * initialization, so they are populated before any caller can read them.
 */
package com.melrilio.autotradercloud.market.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

import java.util.LinkedHashMap;

public class MarketConstants {

    public static final String REFRESH_MARKET_LIST_ACTION = "refresh_market_list_action";

    public static final String SYNC_ING_CAR_H5_URL = H5UrlUtils.getH5Url(105) +"car/sync.html";

    public static final String MARKET_CAR_DETAIL_H5_URL = H5UrlUtils.getH5Url(1956) + "vehicle/summary.html";

    public static final String MARKET_CAR_BASIC_INFO_H5_URL = H5UrlUtils.getH5Url(190) + "vehicle/information.html";

    public static final String REMOTE_RECOMMEND_H5_URL = H5UrlUtils.getH5Url(1955) + "recommend/other.html";

    public static final String LOCAL_RECOMMEND_H5_URL = H5UrlUtils.getH5Url(1955) + "recommend/local.html";

    public static final String CPD_ADD_CAR_H5_URL = H5UrlUtils.getH5Url(1967) + "spa/cpd/apply";

    /**
     * Holds two %d placeholders, so it must go through String.format with two integers before use,
     * infoid first and then zxrecid; for example, arguments 12 and 34 give
     * "...detail?infoid=12&zxrecid=34".
     */
    public static final String CPD_REPORT_H5_URL = H5UrlUtils.getH5Url(1959) + "spa/cpd/detail?infoid=%d&zxrecid=%d";

    public static final String CPD_INTRODUCE_H5_URL = H5UrlUtils.getH5Url(1937) + "protocol/tj-handebook.html";
    //创建V赢推广H5地址
    public static final String CREATE_V_WIN_PROMOTION_H5_URL = H5UrlUtils.getH5Url(1950) + "spa/video/create-vwin-activity";

    //V赢推广简介H5地址
    public static final String V_WIN_INTRODUCE_URL = H5UrlUtils.getH5Url(1950) + "protocol/vwin-tuiguang.html";
    //V赢推广详情url
    public static final String V_WIN_PROMOTION_DETAIL_URL = H5UrlUtils.getH5Url(1950) + "spa/video/vwin-detail";
    //全部车源列表底部车源状态上方的车源类型筛选
    public static LinkedHashMap<String, String> MARKET_TYPE = new LinkedHashMap<String, String>();

    static {
        // Keys are the type codes sent with the filter request; the labels are only for display.
        MARKET_TYPE.put("1", "网络在售");
        MARKET_TYPE.put("2", "网络已售");
        MARKET_TYPE.put("3", "网络批发");
    }

    //全部车源列表底部车源状态上方的车源价格筛选
    public static LinkedHashMap<String, String> MARKET_PRICE = new LinkedHashMap<String, String>();

    static {
        // An empty key stands for "no limit" on price, so the filter sends no range.
        MARKET_PRICE.put("", "不限");
        // Price keys encode "min|max" in units of 10,000 yuan, and an empty side leaves that end
        // open; "|3" is below 3 and "50|" is 50 and above, matching the labels.
        MARKET_PRICE.put("|3", "3万以下");
        MARKET_PRICE.put("3|5", "3-5万");
        MARKET_PRICE.put("5|8", "5-8万");
        MARKET_PRICE.put("8|10", "8-10万");
        MARKET_PRICE.put("10|15", "10-15万");
        MARKET_PRICE.put("15|20", "15-20万");
        MARKET_PRICE.put("20|30", "20-30万");
        MARKET_PRICE.put("30|50", "30-50万");
        MARKET_PRICE.put("50|", "50万以上");
    }

    //全部车源列表底部车源状态上方的车源里程筛选
    public static LinkedHashMap<String, String> MARKET_MILEAGE = new LinkedHashMap<String, String>();

    static {
        // The empty key again means no mileage limit.
        MARKET_MILEAGE.put("", "不限");
        // Mileage keys use the same "min|max" form in units of 10,000 km; "|1" through "|10" set
        // only an upper bound, and "10|" sets only a lower one.
        MARKET_MILEAGE.put("|1", "1万公里以内");
        MARKET_MILEAGE.put("|3", "3万公里以内");
        MARKET_MILEAGE.put("|6", "6万公里以内");
        MARKET_MILEAGE.put("|10", "10万公里以内");
        MARKET_MILEAGE.put("10|", "10万公里以上");
    }

    //车商助手默认车源列表底部车源状态上方的车源同步类型筛选
    public static LinkedHashMap<String, String> SYNC_TYPE = new LinkedHashMap<String, String>();

    static {
        // The put order 2, 3, 1 lists failed, then pending, then synced; that differs from the
        // numeric order of the keys.
        SYNC_TYPE.put("2", "同步失败车源");
        SYNC_TYPE.put("3", "待同步车源");
        SYNC_TYPE.put("1", "已同步车源");

    }

    //我发布的车源列表顶部车源状态下方的关注处理相关的筛选
    public static LinkedHashMap<String, String> FOCUS_FILTER = new LinkedHashMap<String, String>();

    static {
        // Keys 1 to 3 mean all, yes and no.
        FOCUS_FILTER.put("1", "全部");
        FOCUS_FILTER.put("2", "是");
        FOCUS_FILTER.put("3", "否");
    }

    //默认车源列表底部车源状态上方的车源类型筛选
    public static LinkedHashMap<String, String> MY_CARS_FILTER = new LinkedHashMap<String, String>();

    static {
        // The entries are the same as FOCUS_FILTER, but this is a separate map instance, so
        // changing one leaves the other unchanged.
        MY_CARS_FILTER.put("1", "全部");
        MY_CARS_FILTER.put("2", "是");
        MY_CARS_FILTER.put("3", "否");
    }

    //排序类型
    public static LinkedHashMap<String, String> NEW_RELEASE = new LinkedHashMap<String, String>();

    static {
        // Sort codes are opaque values passed through to the request, and their meaning is given
        // only by the labels; newest is put first.
        NEW_RELEASE.put("9", "最新发布");
        NEW_RELEASE.put("8", "最早创建");
    }

    //已售车源筛选组件
    public static LinkedHashMap<String, String> FILTER_NEW_SOLD = new LinkedHashMap<String, String>();

    static {
        // Newest deal first, then oldest, following the same pattern as NEW_RELEASE.
        FILTER_NEW_SOLD.put("13", "最新成交");
        FILTER_NEW_SOLD.put("12", "最早成交");
    }

    //下架车源筛选组件(车源类型筛选)
    public static LinkedHashMap<String, String> FILTER_REMOVE_CAR_TYPE = new LinkedHashMap<String, String>();

    static {
        // An empty key means every removed car, with no type restriction.
        FILTER_REMOVE_CAR_TYPE.put("", "全部车源");
        FILTER_REMOVE_CAR_TYPE.put("0", "手动下架车");
        FILTER_REMOVE_CAR_TYPE.put("1", "库存车下架车");
    }
    //下架时间筛选
    public static LinkedHashMap<String, String> FILTER_REMOVE_CAR_TIME = new LinkedHashMap<String, String>();

    static {
        // Earliest removal first, then latest.
        FILTER_REMOVE_CAR_TIME.put("10", "下架时间由早到晚");
        FILTER_REMOVE_CAR_TIME.put("11", "下架时间由晚到早");
    }

    /**
     * 限时降规则
     */
    public static final String LIMIT_TIME_DISCOUNT_RULES = H5UrlUtils.getH5Url(1936) + "protocol/limitedofferintro.html";

    /**
     * 车源推荐介绍
     */
    public static final String CAR_RECOMMEND_INTRODUCE_URL = H5UrlUtils.getH5Url(1963) + "spa/info/xwndyc6slq";

    /**
     * 车源推荐报告
     */
    public static final String RECOMMEND_REPORT_URL = H5UrlUtils.getH5Url(1963) + "spa/cpd/recommend-report-detail";
}
