/*
 * Carries the deal code page's single value, the order code. It defines no constructor, so it
 * never chooses a target activity itself.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump bean of the C2B deal code page: the order code whose QR code is shown.
 */
public class JumpC2bCarOrderQRBean extends BaseJumpBean {
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
