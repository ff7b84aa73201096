/*
 * Navigation payload that adds a cdrId to the base jump bean for opening the appeal clue list.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpAppealClueListBean extends BaseJumpBean {
    private long cdrId;

    public long getCdrId() {
        return cdrId;
    }

    public void setCdrId(long cdrId) {
        this.cdrId = cdrId;
    }
}
