/*
 * Collects the H5 page addresses used by the car video screens. Each address is built once at
 * class load by appending a path to a base from H5UrlUtils.getH5Url. It also holds the tab titles
 * and the ordered sort and status options for the waiting-binding lists.
 */
package com.melrilio.autotradercloud.car_video.constant;

import com.melrilio.autotradercloud.util.H5UrlUtils;

import java.util.LinkedHashMap;

/**
 * 车源视频常量
 */

public class CarVideoConstants {
    // 视频详情页h5地址
    public static final String H5_VIDEO_DETAIL_URL = H5UrlUtils.getH5Url(1953) + "spa/car/video-detail";
    // 门店视频介绍页
    public static final String H5_STORE_VIDEO_DESCRIBE_URL = H5UrlUtils.getH5Url(1932) + "spa/car/shop-video-intro";
    //视频审核建议
    public static final String H5_VIDEO_AUDIT_URL = H5UrlUtils.getH5Url(1932) + "spa/car/video-audit-rule";
    public static final String H5_RECOMMEND_VIDEO_EMPTY_URL = H5UrlUtils.getH5Url(1935) + "spa/car/video-audit-rule-normal";
    public static final String H5_COUPON_CHECK = H5UrlUtils.getH5Url(1950) + "spa/video/coupon-check";
    public static final String H5_V_STORE_ACTIVE_LIST_EMPTY_URL = H5UrlUtils.getH5Url(1950) + "protocol/vshop-intro-marketing.html";

    public static final String H5_VIDEO_COMMENT_LIST_URL = H5UrlUtils.getH5Url(1953) + "spa/car/video-comments";

    //待关联tab
    public static String[] WAITTING_BINDING_CARS_TAB = new String[]{"默认排序", "未关联车源"};
    //待关联车源排序规则
    public static LinkedHashMap<String, String> WAITING_BINDING_CARS_SORT;

    static {
        // Keys are sort codes and values are labels. LinkedHashMap keeps insertion order, so "0"
        // (newest to oldest) comes before "5" (oldest to newest).
        WAITING_BINDING_CARS_SORT = new LinkedHashMap<>();
        WAITING_BINDING_CARS_SORT.put("0", "时间由近到远");
        WAITING_BINDING_CARS_SORT.put("5", "时间由远到近");
    }

    public static LinkedHashMap<String, String> WAITING_BINDING_VIDEOS_STATUS;

    static {
        // Insertion order lists "0" (all) first, then "2" (unbound) before "1" (bound). Iteration
        // therefore does not follow key order.
        WAITING_BINDING_VIDEOS_STATUS = new LinkedHashMap<>();
        WAITING_BINDING_VIDEOS_STATUS.put("0", "全部");
        WAITING_BINDING_VIDEOS_STATUS.put("2", "未关联车源");
        WAITING_BINDING_VIDEOS_STATUS.put("1", "已关联车源");
    }

}
