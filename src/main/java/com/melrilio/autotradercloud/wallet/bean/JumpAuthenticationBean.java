/*
 * Jump bean carrying one int status, 0 until set; it names no target activity itself.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The authentication status handed to the wallet authentication page.
 */
public class JumpAuthenticationBean extends BaseJumpBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
