/*
 * Carries a complaint id, complaint code and member name to the reply screen as a BaseJumpBean,
 * through plain getters and setters that apply no checks to the values.
 */
package com.melrilio.autotradercloud.complaint.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

public class JumpComplaintReplyBean extends BaseJumpBean{


    private int complaintid;
    private String complaintcode;
    private String membername;

    public int getComplaintid() {
        return complaintid;
    }

    public void setComplaintid(int complaintid) {
        this.complaintid = complaintid;
    }

    public String getComplaintcode() {
        return complaintcode;
    }

    public void setComplaintcode(String complaintcode) {
        this.complaintcode = complaintcode;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }
}
