/*
 * Web jump bean for the 钱+ page that also carries the business type to open with.
 */
package com.melrilio.autotradercloud.money_plus.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * 钱+ page: the type of business the page opens with.
 */
public class JumpMoneyPlusBean extends BaseWebJumpBean {
    /**
     * 0 until set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
