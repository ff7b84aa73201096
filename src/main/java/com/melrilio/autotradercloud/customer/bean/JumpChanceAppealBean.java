/*
 * Wraps a single AppealClueBean as jump arguments; the getter returns the exact instance last
 * stored, or null if none was set.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpChanceAppealBean extends BaseJumpBean {
    private AppealClueBean appealClueBean;

    public AppealClueBean getAppealClueBean() {
        return appealClueBean;
    }

    public void setAppealClueBean(AppealClueBean appealClueBean) {
        this.appealClueBean = appealClueBean;
    }
}
