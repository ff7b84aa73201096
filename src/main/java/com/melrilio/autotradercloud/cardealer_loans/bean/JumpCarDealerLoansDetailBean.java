/*
 * Carries one application id as a String. The class sets no target activity.
 */
package com.melrilio.autotradercloud.cardealer_loans.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpCarDealerLoansDetailBean extends BaseJumpBean {

    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
