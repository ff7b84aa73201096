/*
 * Jump bean with the benefit id, 0 until set; this class names no target activity.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The id of the member benefit whose records are shown.
 */
public class JumpMemberBenefitDetailsBean extends BaseJumpBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
