/*
 * Describes an approval form type by its name and four integer IDs, kept in private fields. The
 * plain getters and setters neither check nor change any value.
 */
package com.melrilio.autotradercloud.approval.bean;

public class ApprovalTypeInfo {
    /**
     * Until a setter runs, the name stays null and each int stays 0.
     */
    private String dpname;
    private int dfid;
    private int dpid;
    private int memberid;
    private int dealerroleid;


    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public int getDfid() {
        return dfid;
    }

    public void setDfid(int dfid) {
        this.dfid = dfid;
    }

    public int getDpid() {
        return dpid;
    }

    public void setDpid(int dpid) {
        this.dpid = dpid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public int getDealerroleid() {
        return dealerroleid;
    }

    public void setDealerroleid(int dealerroleid) {
        this.dealerroleid = dealerroleid;
    }

}
