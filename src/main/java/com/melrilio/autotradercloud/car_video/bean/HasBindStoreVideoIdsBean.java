/*
 * Wraps an array of already-bound store video ids, held as text.
 */
package com.melrilio.autotradercloud.car_video.bean;

public class HasBindStoreVideoIdsBean {
    /**
     * 已绑定的门店视频id
     */
    public String[] list;
}
