/*
 * Carries the arguments for a customer operation page built on the web jump base: the cdrid and
 * dpnid strings, an integer operation type, the customer and new-clue beans, and an optional
 * follow-up draft with a from-draft flag. Unlike several sibling beans, no constructor chooses a
 * target activity here. Callers set each field they need, and the receiving page reads them back
 * through the getters.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * 客户操作跳转参数bean
 */

public class JumpCustomerOperateBean extends BaseWebJumpBean {
    //线索编号
    private String cdrid;
    //车源编号(刊登编号)
    private String dpnid;
    //操作类型
    private int type;
    private CustomerBean mCustomerBean;

    public CustomerOperateDraftBean getCustomerFollowDraftBean() {
        return customerFollowDraftBean;
    }

    public void setCustomerFollowDraftBean(CustomerOperateDraftBean customerFollowDraftBean) {
        this.customerFollowDraftBean = customerFollowDraftBean;
    }

    public boolean isFromDraft() {
        return fromDraft;
    }

    public void setFromDraft(boolean fromDraft) {
        this.fromDraft = fromDraft;
    }

    /**
     * The flag and the draft are set separately and default to false and null, so resuming from a
     * draft takes two setter calls.
     */
    private boolean fromDraft;
    private CustomerOperateDraftBean customerFollowDraftBean;

    public String getCdrid() {
        return cdrid;
    }

    public void setCdrid(String cdrid) {
        this.cdrid = cdrid;
    }

    public String getDpnid() {
        return dpnid;
    }

    public void setDpnid(String dpnid) {
        this.dpnid = dpnid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CustomerBean getCustomerBean() {
        return mCustomerBean;
    }

    public void setCustomerBean(CustomerBean customerBean) {
        this.mCustomerBean = customerBean;
    }

    private NewClueBean mNewClueBean;

    public NewClueBean getNewClueBean() {
        return mNewClueBean;
    }

    public void setNewClueBean(NewClueBean newClueBean) {
        this.mNewClueBean = newClueBean;
    }

}
