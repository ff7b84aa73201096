/*
 * Carries an optional car id to the priority-top list or its search.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Opens the priority-top list or its search, optionally for one car.
 */
public class JumpPriorityTopListBean extends BaseJumpBean {

    /**
     * Kept as a String; null, the default, when the list is not for one car.
     */
    private String infoId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
