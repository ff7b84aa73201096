/*
 * Gathers string codes "0" through "7" for car marketing actions in an annotation type.
 */
package com.melrilio.autotradercloud.carmanage.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only like CarManageAction, and both start at "0", so a code alone cannot tell the two
 * sets apart.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CarMarketAction {
    //本地推荐
    String ACTION_LOCAL_RECOMMEND = "0";
    //远程推荐
    String ACTION_REMOTE_RECOMMEND = "1";
    //cpc推广
    String ACTION_CPC = "2";
    //优先置顶
    String ACTION_PRIORITY_TOP = "3";
    //限时优惠
    String ACTION_LIMIT_TIME_DISCOUNT = "4";
    //cpd
    String ACTION_CPD = "5";
    //v赢推广
    String ACTION_V_WIN = "6";
    //车辆推荐
    String ACTION_CAR_RECOMMEND = "7";

}
