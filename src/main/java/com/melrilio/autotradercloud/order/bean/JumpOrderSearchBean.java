/*
 * Carries one phone string to the order search page; it is null until setPhone runs, and nothing
 * here trims or validates it.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The phone number the order search starts with (may be empty).
 */
public class JumpOrderSearchBean extends BaseJumpBean {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
