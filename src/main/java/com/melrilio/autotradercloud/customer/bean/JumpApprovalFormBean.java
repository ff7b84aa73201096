/*
 * Carries the arguments for opening an approval screen: an integer info id, a map of form tabs
 * keyed by string, a selected position, a page type from ApprovalFormActivity and a customer. The
 * constructor passes ApprovalDetailActivity.class to the inherited setWhichActivity, so each new
 * instance starts bound to that class. Callers then fill the other fields through the setters
 * before the bean is handed on.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.approval.ApprovalDetailActivity;
import com.melrilio.autotradercloud.customer.ApprovalFormActivity;

import java.util.LinkedHashMap;

public class JumpApprovalFormBean extends BaseJumpBean {
    private int mInfoId;

    public int getInfoId() {
        return mInfoId;
    }

    public void setInfoId(int infoid) {
        this.mInfoId = infoid;
    }

    /**
     * A LinkedHashMap keeps insertion order, so iterating the tabs returns them in the order they
     * were put.
     */
    private LinkedHashMap<String, ApprovalFormTabBean> formListData;

    public LinkedHashMap<String, ApprovalFormTabBean> getFormListData() {
        return formListData;
    }

    public void setFormListData(LinkedHashMap<String, ApprovalFormTabBean> formListData) {
        this.formListData = formListData;
    }

    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    private ApprovalFormActivity.Type mType;

    public ApprovalFormActivity.Type getType() {
        return mType;
    }

    public void setType(ApprovalFormActivity.Type type) {
        this.mType = type;
    }

    private CustomerBean mCustomerBean;

    public CustomerBean getCustomerBean() {
        return mCustomerBean;
    }

    public void setCustomerBean(CustomerBean customerBean) {
        this.mCustomerBean = customerBean;
    }

    public JumpApprovalFormBean() {
        setWhichActivity(ApprovalDetailActivity.class);
    }
}
