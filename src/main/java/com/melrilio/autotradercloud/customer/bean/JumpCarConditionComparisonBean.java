/*
 * Carries a phone string and an integer top count to a car condition comparison screen; until set
 * they stay null and zero.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpCarConditionComparisonBean extends BaseJumpBean{
    private String phone;
    private int topcount;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTopcount() {
        return topcount;
    }

    public void setTopcount(int topcount) {
        this.topcount = topcount;
    }
}
