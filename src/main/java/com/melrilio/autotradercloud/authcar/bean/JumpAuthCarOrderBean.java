/*
 * Extends BaseJumpBean with one int, orderType, which stays at -1 unless setOrderType is called
 * before the bean is handed on.
 */
package com.melrilio.autotradercloud.authcar.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump data for the certified-car order list: the order status (tab) to open; -1 for none.
 */
public class JumpAuthCarOrderBean extends BaseJumpBean {

    private int orderType = -1;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
