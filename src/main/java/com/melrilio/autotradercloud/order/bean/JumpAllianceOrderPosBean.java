/*
 * Jump bean carrying two strings, an order code and an order POS code, through plain getters and
 * setters. It sets no target activity of its own.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpAllianceOrderPosBean extends BaseJumpBean {
    private String orderCode;
    private String orderPosCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderPosCode() {
        return orderPosCode;
    }

    public void setOrderPosCode(String orderPosCode) {
        this.orderPosCode = orderPosCode;
    }
}
