/*
 * Jump bean carrying one cdrid string for the order list, through plain accessors.
 */
package com.melrilio.autotradercloud.order.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpOrderListBean extends BaseJumpBean {
    private String cdrid;

    public String getCdrid() {
        return cdrid;
    }

    public void setCdrid(String cdrid) {
        this.cdrid = cdrid;
    }
}
