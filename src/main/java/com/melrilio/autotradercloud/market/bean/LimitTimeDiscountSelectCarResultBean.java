/*
 * Wraps the list of selectable cars for a limited-time discount.
 */
package com.melrilio.autotradercloud.market.bean;

import java.util.List;

public class LimitTimeDiscountSelectCarResultBean {
    public List<LimitTimeDiscountSelectCarBean> list;
}
