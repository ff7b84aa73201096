/*
 * Carries a loan record's type, foid and idcard alongside the web jump data inherited from
 * BaseWebJumpBean. All three are plain get/set fields with no checks.
 */
package com.melrilio.autotradercloud.customer_loans.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpLoanRecordDetailBean extends BaseWebJumpBean {

    private int    type;
    private int    foid;
    private String idcard;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFoid() {
        return foid;
    }

    public void setFoid(int foid) {
        this.foid = foid;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
