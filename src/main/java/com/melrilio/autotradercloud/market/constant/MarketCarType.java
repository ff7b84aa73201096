package com.melrilio.autotradercloud.market.constant;

/**
 * 车源移除状态
 */
public @interface MarketCarType {


    /**
     * Codes are not contiguous: 6 to 8 are unused here, and 100, 110 and 120 sit apart from the
     * small codes.
     */
    int CARSALEING = 1;//在售

    int CARCHECKING = 2;//待审核

    int CARNOTPASSED = 3;//审核未通过

    int SYSTEM_REMOVE = 4;//系统下架

    int SELF_REMOVE = 5;//手动下架

    int GOLD_BEAN_REMOVE = 9;//金豆不足下架

    int CARINVALID = 110;//车源失效

    int FESTIVAL = 100;//节假日

    int CARSALED = 120;//已售

}
