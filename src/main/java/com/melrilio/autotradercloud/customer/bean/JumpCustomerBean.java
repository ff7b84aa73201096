/*
 * Carries the arguments for the add/edit customer screen: a page type, a customer id string, and
 * an optional draft with a flag marking that the screen was opened from it. The constructor binds
 * each instance to AddEditCustomerActivity.class through setWhichActivity, so callers only fill
 * the fields.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.customer.AddEditCustomerActivity;

/**
 * 客户跳转数据
 */
public class JumpCustomerBean extends BaseJumpBean {

    public CustomerDraftBean getCustomerDraftBean() {
        return mCustomerDraftBean;
    }

    public void setCustomerDraftBean(CustomerDraftBean customerDraftBean) {
        this.mCustomerDraftBean = customerDraftBean;
    }

    private CustomerDraftBean mCustomerDraftBean;
    public boolean isFromDraft() {
        return fromDraft;
    }

    public void setFromDraft(boolean fromDraft) {
        this.fromDraft = fromDraft;
    }

    /**
     * Defaults to false and is separate from mCustomerDraftBean, so setting a draft does not set
     * this flag.
     */
    private boolean fromDraft;

    //页面类型
    private AddEditCustomerActivity.Type mType;

    private String mCdrid;

    public JumpCustomerBean() {
        setWhichActivity(AddEditCustomerActivity.class);
    }

    public AddEditCustomerActivity.Type getType() {
        return mType;
    }

    public void setType(AddEditCustomerActivity.Type type) {
        this.mType = type;
    }

    public String getCdrid() {
        return mCdrid;
    }

    public void setCdrid(String cdrid) {
        this.mCdrid = cdrid;
    }
}
