/*
 * Passes a single integer dpid to an evaluation detail screen; it stays zero until setDpid is
 * called.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpEvaluateDetailsBean extends BaseJumpBean {

    private int dpid;

    public int getDpid() {
        return dpid;
    }

    public void setDpid(int dpid) {
        this.dpid = dpid;
    }
}
