/*
 * Carries a single int to the quality lead list.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Jump bean of the quality lead list: the lead state whose tab opens first.
 */
public class JumpOptimumClueListBean extends BaseJumpBean {
    /**
     * Stays 0 when the caller never sets it.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
