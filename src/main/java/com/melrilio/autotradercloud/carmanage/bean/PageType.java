/*
 * Names two int codes, 0 for stock and 1 for market, as constants of an annotation type.
 */
package com.melrilio.autotradercloud.carmanage.bean;

public @interface PageType {

    int STOCK  = 0;
    int MARKET = 1;
}
