package com.melrilio.autotradercloud.market.constant;

/**
 * 车源推广类型
 */
public @interface MarketPromotionType {

    /**
     * Values 1, 2, 4 and 8 are distinct bits, so one int can hold several promotion types at once.
     */
    int NORMAL_CAR = 0;//普通车源

    int RECOMMEND = 1;//推荐车源

    int CPC = 2;//CPC优先车源

    int PRIORITY_TOP = 4;//最新优先车源

    int CPD = 8;//拓客宝(custom pull customer detail)拓客宝车源
}
