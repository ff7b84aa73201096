/*
 * One int field with a getter and setter, 0 until set. Everything else comes from the
 * BaseWebJumpBean it extends.
 */
package com.melrilio.autotradercloud.maintenance.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * Jump data for a maintenance report page: the id of the query record.
 */
public class JumpMaintenanceDetailsBean extends BaseWebJumpBean {

    private int qrsid;

    public int getQrsid() {
        return qrsid;
    }

    public void setQrsid(int qrsid) {
        this.qrsid = qrsid;
    }
}
