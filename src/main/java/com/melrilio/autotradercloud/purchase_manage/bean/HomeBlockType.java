/*
 * Integer block-type codes for the home screen. Apart from TYPE_AD, which is 0, each code is a
 * distinct single bit, so TYPE_MY_CLUE is 2 and TYPE_DEALER_CAR is 512.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

public @interface HomeBlockType {
    int TYPE_AD = 0;
    int TYPE_AUCTION_CAR = 1;
    int TYPE_MY_CLUE = 1 << 1;
    int TYPE_SCB = 1 << 2;
    int TYPE_RECOMMEND_CAR_TOP = 1 << 3;
    int TYPE_RECOMMEND_CAR_ITEM = 1 << 4;
    int TYPE_RECOMMEND_CAR_LOADING = 1 << 5;
    int TYPE_RECOMMEND_CAR_LOADFAILED = 1 << 6;
    int TYPE_RECOMMEND_CAR_EMPTY = 1 << 7;
    int TYPE_SEARCH = 1 << 8;
    int TYPE_DEALER_CAR = 1 << 9;
}
