/*
 * Extends the web jump data with the number of the wind-vane report to open, held through a plain
 * getter and setter.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * 风向标，跳转H5详情bean
 */
public class JumpVaneDetailBean extends BaseWebJumpBean {
    private String reportNO;

    public String getReportNO() {
        return reportNO;
    }

    public void setReportNO(String reportNO) {
        this.reportNO = reportNO;
    }
}
