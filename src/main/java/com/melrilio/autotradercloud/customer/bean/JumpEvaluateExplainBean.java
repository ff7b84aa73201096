/*
 * Passes one long dpId to an evaluation explanation screen; it stays zero until setDpId is called.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpEvaluateExplainBean extends BaseJumpBean {
    private long dpId;

    public long getDpId() {
        return dpId;
    }

    public void setDpId(long dpId) {
        this.dpId = dpId;
    }
}
