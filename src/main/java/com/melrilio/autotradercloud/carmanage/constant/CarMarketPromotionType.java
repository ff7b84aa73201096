package com.melrilio.autotradercloud.carmanage.constant;

/**
 * The tens digit names the product and the units digit its phase: 0 active, 1 pending, 2 pre. For
 * example, 41 is CPC pending; PRIORITY_TOP has only 30.
 */
public @interface CarMarketPromotionType {
    //未推广
    int NO_PROMOTE = 0;

    /**
     * 右上角推荐
     */
    int TOP_RECOMMEND = 10;
    //待生效
    int TOP_PENDING_RECOMMEND = 11;
    //预生效
    int TOP_PRE_RECOMMEND = 12;

    /**
     * cpd
     */
    int CPD = 20;
    //待生效
    int CPD_PENDING = 21;
    //预生效
    int CPD_PRE = 22;

    /**
     * 优先置顶
     */
    int PRIORITY_TOP = 30;

    /**
     * cpc
     */
    int CPC = 40;
    //待生效
    int CPC_PENDING = 41;
    //预生效
    int CPC_PRE = 42;

    /**
     * 推荐星
     */
    int PRIORITY_RECOMMEND = 50;
    //待生效
    int PRIORITY_PENDING_RECOMMEND = 51;
    //预生效
    int PRIORITY_PRE_RECOMMEND = 52;


}
