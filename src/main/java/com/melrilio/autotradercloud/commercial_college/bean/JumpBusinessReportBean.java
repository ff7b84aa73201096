/*
 * Jump bean carrying one int report type to the page it opens; the value passes through unchecked.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The report type: 4 today, 18 yesterday, 19 this week, 20 past weeks.
 */
public class JumpBusinessReportBean extends BaseJumpBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
