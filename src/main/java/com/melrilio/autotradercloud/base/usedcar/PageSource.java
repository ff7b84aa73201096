package com.melrilio.autotradercloud.base.usedcar;

/**
 * Values are sent as the "source" analytics parameter; they must stay stable once reported.
 */
public @interface PageSource {

    int UNKNOWN = -1; //未知

    int BENCH = 0; //基地

    int STORE_COMMENT = 1; //车店评

    int PERSONAL_CAR = 2; //转私车源

    int DEALER_CAR = 3; //车源

    int SIMILAR_DEALER = 4; //同档车源

    int MAICHEBAO = 5; //卖车宝

    int SHANGXUEYUAN = 6; //商学院

    int MESSAGE_CENTER = 7; //消息中心
}
