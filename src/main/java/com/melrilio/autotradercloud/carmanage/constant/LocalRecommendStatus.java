/*
 * Int codes 0 to 3 for whether a car has joined local recommendation and at which stage; 0 means
 * not joined.
 */
package com.melrilio.autotradercloud.carmanage.constant;

public @interface LocalRecommendStatus {
    //未加入
    int NOT = 0;
    //已加入,推荐中
    int LOCAL_RECOMMEND_ING = 1;
    //已推荐,专置中
    int LOCAL_RECOMMEND_PRE = 2;
    //即将推荐
    int LOCAL_RECOMMEND_WILL = 3;
}
