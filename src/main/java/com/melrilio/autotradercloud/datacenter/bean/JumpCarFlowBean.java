/*
 * Carries a RankType value, PVORDER or LEADORDER, on top of the web jump fields inherited from
 * BaseWebJumpBean.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

public class JumpCarFlowBean extends BaseWebJumpBean {

    @RankType
    private int rankType;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
