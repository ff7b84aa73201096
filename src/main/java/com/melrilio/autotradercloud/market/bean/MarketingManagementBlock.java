package com.melrilio.autotradercloud.market.bean;

/**
 * Description：营销管理块标记
 */
public @interface MarketingManagementBlock {
    //智能文章
    String SMART_ARTICLE = "smart_article";
    //门店活动
    String STORE_ACTIVITY = "store_activity";
    //网站（汽车之家）等
    String PROMOTION_DEALER = "dealer_promotion";
    //折扣
    String PROMOTION_DISCOUNT = "discount_promotion";
    //cpd
    String CPD = "cpd";
    //cpc
    String CPC = "cpc";
    //推荐车源
    String CAR_RECOMMEND = "car_recommend";
    //v赢
    String V_WIN = "v_win";
    //v门店活动
    String V_STORE_ACTIVITY = "v_store_activity";
    //首位置顶
    String FIRST_TOP = "first_top";
}
