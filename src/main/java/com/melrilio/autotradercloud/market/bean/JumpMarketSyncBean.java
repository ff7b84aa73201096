/*
 * Carries a filter type into MarketSyncManagerActivity. The constructor sets that activity as the
 * jump target, and the filter stays null until setFilterType is called.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.market.MarketSyncManagerActivity;

public class JumpMarketSyncBean extends BaseJumpBean {

    public JumpMarketSyncBean() {
        setWhichActivity(MarketSyncManagerActivity.class);
    }

    private String mFilterType;

    public String getFilterType() {
        return mFilterType;
    }

    public void setFilterType(String filterType) {
        mFilterType = filterType;
    }
}
