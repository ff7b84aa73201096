/*
 * Wraps the list of selectable cars shown in the car-selection list.
 */
package com.melrilio.autotradercloud.order.bean;

import java.util.List;

public class DealCarSelectResultBean {
    public List<DealCarSelectBean> list;
}
