/*
 * Carries the series ids for a reputation comparison screen as one string, null until set.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpReputationComparisonBean extends BaseJumpBean {
    private String seriesIds;

    public String getSeriesIds() {
        return seriesIds;
    }

    public void setSeriesIds(String seriesIds) {
        this.seriesIds = seriesIds;
    }
}
