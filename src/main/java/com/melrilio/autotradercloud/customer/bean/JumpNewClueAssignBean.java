/*
 * Carries two long ids for a clue assignment screen, the cdrId and the seller member id; both
 * default to zero until their setters run.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpNewClueAssignBean extends BaseJumpBean {
    private long cdrId;

    public long getCdrId() {
        return cdrId;
    }

    public void setCdrId(long cdrId) {
        this.cdrId = cdrId;
    }

    private long sellerMemberId;

    public long getSellerMemberId() {
        return sellerMemberId;
    }

    public void setSellerMemberId(long sellerMemberId) {
        this.sellerMemberId = sellerMemberId;
    }
}
