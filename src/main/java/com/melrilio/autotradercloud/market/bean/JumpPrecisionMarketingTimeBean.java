/*
 * Carries one WeekItemBean schedule entry and an edit flag into PrecisionMarketingTimeActivity,
 * which the constructor registers as the target.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.PrecisionMarketingTimeActivity;

public class JumpPrecisionMarketingTimeBean extends BaseJumpBean {

    public JumpPrecisionMarketingTimeBean() {
        setWhichActivity(PrecisionMarketingTimeActivity.class);
    }

    private WeekItemBean weekItemBean;
    /**
     * Stays false unless setEdit(true) is called.
     */
    private boolean isEdit = false;

    public WeekItemBean getWeekItemBean() {
        return weekItemBean;
    }

    public void setWeekItemBean(WeekItemBean weekItemBean) {
        this.weekItemBean = weekItemBean;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
