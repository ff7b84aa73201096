/*
 * String codes for where a customer lead came from. The annotation has source retention, so it
 * only groups these values at compile time and keeps no runtime state.
 */
package com.melrilio.autotradercloud.customer.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClueSource {
    public static final String ALL = "0";
    public static final String ASK_PRICE = "5";//询底价
    public static final String LEAD_UP = "15";//卡卡销毁客户
    public static final String STAGE_BUY = "10";//分期购车
    public static final String MARKET = "20";
    public static final String WANT_BUY = "25";//想要买车
    public static final String RUSH_BUY = "30";//我要买车
}
