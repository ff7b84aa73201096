/*
 * Groups a list of form fields under a tab name and type, optionally tied to a clue-state record
 * or a dfmid string. Each of the three constructors fills a different subset, and fields it does
 * not set stay null. Equality depends on the tab name alone.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.ArrayList;

public class ApprovalFormTabBean {
    private String dpName;
    private String type;
    private ArrayList<ApprovalFormBean> approvalFormBeanList;
    private String dfmid;
    private ClueStateBean mClueProcessInfo;

    /**
     * The tab name is copied from the clue state's dpniname, so clueProcessInfo must not be null.
     */
    public ApprovalFormTabBean(ClueStateBean clueProcessInfo, String type, ArrayList<ApprovalFormBean> list) {
        mClueProcessInfo = clueProcessInfo;
        dpName = clueProcessInfo.dpniname;
        this.type = type;
        approvalFormBeanList = list;
    }

    public ApprovalFormTabBean(String dpName, String type, ArrayList<ApprovalFormBean> list) {
        this.dpName = dpName;
        this.type = type;
        approvalFormBeanList = list;
    }

    public ApprovalFormTabBean(String dpName, String type, ArrayList<ApprovalFormBean> list, String dfmid) {
        this.dpName = dpName;
        this.type = type;
        this.approvalFormBeanList = list;
        this.dfmid = dfmid;
    }

    public ArrayList<ApprovalFormBean> getApprovalFormBeanList() {
        return approvalFormBeanList;
    }

    public String getType() {
        return type;
    }

    /**
     * Null unless the four-argument constructor was used.
     */
    public String getDfmid() {
        return dfmid;
    }

    /**
     * Null unless the clue-state constructor was used.
     */
    public ClueStateBean getClueProcessInfo() {
        return mClueProcessInfo;
    }

    /**
     * Two tabs are equal when their dpName strings match, whatever their type or field list;
     * dpName must be non-null here or the comparison throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApprovalFormTabBean that = (ApprovalFormTabBean) o;

        if (!dpName.equals(that.dpName)) return false;

        return true;
    }
}
