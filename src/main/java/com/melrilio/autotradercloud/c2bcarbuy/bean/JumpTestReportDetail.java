/*
 * Jump bean whose constructor passes TestReportDetailActivity.class to setWhichActivity, so each
 * new instance already names that screen and callers only fill in the auction id and the enter-buy
 * flag.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.c2bcarbuy.TestReportDetailActivity;

public class JumpTestReportDetail extends BaseJumpBean {
    public String auctionid;
    /**
     * Boxed Boolean, so it stays null until set, and unboxing an unset value throws a
     * NullPointerException.
     */
    public Boolean isEnterBuy;

    public JumpTestReportDetail() {
        setWhichActivity(TestReportDetailActivity.class);
    }

    public String getAuctionid() {
        return auctionid;
    }

    public void setAuctionid(String auctionid) {
        this.auctionid = auctionid;
    }

    public Boolean getEnterBuy() {
        return isEnterBuy;
    }

    public void setEnterBuy(Boolean enterBuy) {
        isEnterBuy = enterBuy;
    }
}
