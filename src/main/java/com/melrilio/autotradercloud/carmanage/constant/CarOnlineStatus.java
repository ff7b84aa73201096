package com.melrilio.autotradercloud.carmanage.constant;

/**
 * The codes skip 8, so the values are not a continuous range.
 */
public @interface CarOnlineStatus {
    //在售
    int CAR_SELLING     = 1;
    //待审核
    int CAR_CHECKING    = 2;
    //未通过
    int CAR_NOT_PASSED = 3;
    //系统下架
    int SYSTEM_REMOVE = 4;
    //自行下架
    int SELF_REMOVE = 5;
    //已售
    int CAR_SOLD    = 6;
    //冻结中
    int CPL_LOCKING    = 7;
    //金豆不足
    int GOLD_BEAN_ARREARAGE    = 9;
}
