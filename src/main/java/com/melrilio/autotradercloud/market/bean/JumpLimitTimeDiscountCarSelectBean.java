/*
 * Hands the limited-time discount car picker the car of the discount being edited.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Opens the car picker of a limited-time discount; the car id is set when an existing discount
 * is edited.
 */
public class JumpLimitTimeDiscountCarSelectBean extends BaseJumpBean {

    /**
     * Stays 0, the int default, when no existing discount is edited.
     */
    private int infoId;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }
}
