package com.melrilio.autotradercloud.market.constant;

/**
 * 营销活动类型
 */
public @interface MarketActiveType {

    /**
     * Values 1, 2, 4, 8 and 16 are distinct powers of two, so several active types can be ORed
     * into one int and tested with a mask.
     */
    int NO_ACTIVE = 0;//无营销活动(仅展示营销活动入口)
    int SMART_ARTICLE = 1;//有智造文章
    int LIMIT_TIME_DISCOUNT = 2;//有智能降价
    int LIMIT_TIME_DISCOUNTING = 4;//智能降价进行中
    int V_WIN_PROMOTE = 16;//开通V赢推广
    int V_WIN_PROMOTEING = 8;//V赢推广推广中
}
