package com.melrilio.autotradercloud.carmanage.constant;

/**
 * 车辆列表排序
 */
public @interface CarListOrder {

    //默认
    String DEFAULT = "6";

    //按车龄降序
    String STOCK_DESC = "2";
    //按车龄升序
    String STOCK_ASC = "1";

    //预约次数降序
    String RESERVE_DESC = "3";
    //预约次数升序
    String RESERVE_ASC  = "4";

    //上架时间降序
    String ONLINE_DESC = "0";
    //上架时间升序
    String ONLINE_ASC  = "5";

    //按播放数降序
    String PV_DESC = "7";
    //按播放数升序
    String PV_ASC  = "8";
    //成交排序降序
    String DEAL_DESC = "300";
    //成交排序升序
    String DEAL_ASC = "400";
    //下架排序降序
    String REMOVE_DESC = "600";
    //下架排序升序
    String REMOVE_ASC = "500";
    //智能推荐
    String RECOMMEND_ASC = "9";
}
