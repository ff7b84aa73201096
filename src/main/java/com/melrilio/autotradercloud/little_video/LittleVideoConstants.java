/*
 * Holds the two H5 page addresses for the normal and luxury video rights protocols. Each is built
 * from H5UrlUtils.getH5Url(1950) plus a fixed path.
 */
package com.melrilio.autotradercloud.little_video;

import com.melrilio.autotradercloud.util.H5UrlUtils;

public class LittleVideoConstants {


    public static final String URL_VIDEO_RIGHT_NORMAL = H5UrlUtils.getH5Url(1950) + "protocol/video-jichu-quanyi.html";
    public static final String URL_VIDEO_RIGHT_LUXURY = H5UrlUtils.getH5Url(1950) + "protocol/video-haohua-quanyi.html";
}
