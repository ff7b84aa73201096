/*
 * Carries a single car info id, held as a long, through the BaseJumpBean jump mechanism.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpPriorityTopCarSelectBean extends BaseJumpBean {

    private long infoId;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }
}
