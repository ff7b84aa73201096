/*
 * Jump bean that routes to FocusCarListActivity and carries the customer's phone and a topcount
 * for it; the constructor sets the target, so a new bean only needs its two fields filled.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.customer.FocusCarListActivity;

/**
 * Opens the list of cars a customer (by phone number) recently looked at.
 */
public class JumpFocusCarListBean extends BaseJumpBean {
    private String phone;
    private int topcount;

    public JumpFocusCarListBean() {
        setWhichActivity(FocusCarListActivity.class);
    }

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
