/*
 * Describes a guide video by url, path and size, all held as text.
 */
package com.melrilio.autotradercloud.car_video.bean;

public class GuideVideoBean {
    public String url;
    public String path;
    public String size;
}
