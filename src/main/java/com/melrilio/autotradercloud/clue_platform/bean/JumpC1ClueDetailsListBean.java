/*
 * Jump bean that carries a date range and an int cid to the page it opens, on top of whatever
 * BaseJumpBean already holds.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * The date range and city of the clue details list.
 */
public class JumpC1ClueDetailsListBean extends BaseJumpBean {

    /**
     * Both dates are kept as plain strings; nothing here checks their format or their order, so a
     * bad value reaches the receiving page unchanged.
     */
    private String begindate;
    private String enddate;
    private int cid;

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
