/*
 * Annotation type used as a namespace for string codes of car-management actions, numbered "0"
 * through "16" with one code each.
 */
package com.melrilio.autotradercloud.carmanage.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time; the String constants are compile-time
 * values inlined into callers, so changing one requires recompiling every user.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CarManageAction {

    //网络发布
    String ACTION_NETWORK_PUBLISH = "0";
    //车辆编辑
    String ACTION_EIDT = "1";
    //同步至网络发布页
    String ACTION_SYNC = "2";
    //同步价格日志详情页
    String ACTION_SYNC_DETAIL = "3";
    //暂时同步至网络
    String ACTION_SYNC_REMOVE = "4";
    //删除同步网络
    String ACTION_SYNC_DELETE = "5";
    //调价管理
    String ACTION_SET_PRICE = "6";
    //重新上架
    String ACTION_RELOAD = "7";
    //返回仓库
    String ACTION_RETURN = "8";
    //下架
    String ACTION_REMOVE = "9";
    //删除
    String ACTION_DELETE = "10";
    //申诉
    String ACTION_APPEAL = "11";
    //购车
    String ACTION_SALE = "12";
    //预约
    String ACTION_RESERVATION = "13";
    //创建订单
    String ACTION_CREATE_ORDER = "14";
    //在库状态
    String ACTION_STOCK_STATUS = "15";
    //车辆日志
    String ACTION_CAR_LOG = "16";

}
