/*
 * Passes an integer cdrid to a recent order car list, built on BaseWebJumpBean rather than
 * BaseJumpBean.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpRecentOrderCarListBean extends BaseWebJumpBean {
    private int cdrid;

    public int getCdrid() {
        return cdrid;
    }

    public void setCdrid(int cdrid) {
        this.cdrid = cdrid;
    }
}
