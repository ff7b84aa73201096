/*
 * Pairs two MessageAdsBean entries with a full-width flag and a flag that keeps the second one
 * visible.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.autotradercloud.my.bean.MessageAdsBean;

public class DoubleMessageAdsBean {
    public boolean isFullWidth;
    public boolean secondAlwaysVisible;

    public MessageAdsBean first;
    public MessageAdsBean second;
}
