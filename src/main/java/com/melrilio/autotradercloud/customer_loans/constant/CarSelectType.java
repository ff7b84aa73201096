/*
 * Marks int values that name the car source: 1 for stock, 2 for market.
 */
package com.melrilio.autotradercloud.customer_loans.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface CarSelectType {

    int Stock  = 1; //库存车
    int Market = 2; //市场车源
}
