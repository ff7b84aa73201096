/*
 * Holds the body of an add-follow-up request as four plain fields with getters and setters. No
 * value is validated here.
 */
package com.melrilio.autotradercloud.c2bcarbuy.model.params;

import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;

/**
 * Request adding a follow-up record to a WeChat shop lead: the lead, the follow stage (record
 * type), the follow result (state) and the remark.
 */
public class AddTraceRecordParams extends BaseRequestParams {
    /**
     * A long, unlike the int fields below. It stays 0 until set.
     */
    private long dcolid;
    private int recordtype;
    private int state;
    /**
     * Stays null when the follow-up has no remark.
     */
    private String remark;

    public long getDcolid() {
        return dcolid;
    }

    public void setDcolid(long dcolid) {
        this.dcolid = dcolid;
    }

    public int getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(int recordtype) {
        this.recordtype = recordtype;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
