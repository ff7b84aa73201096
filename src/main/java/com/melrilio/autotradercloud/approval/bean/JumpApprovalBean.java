/*
 * Bundles what an approval page needs when it is jumped to: the form type, an existing approval
 * record, whether the page creates or edits, and whether detail operation buttons show. Each value
 * is stored and returned as given, so unset fields stay null, or false for the flag.
 */
package com.melrilio.autotradercloud.approval.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * 跳转申请审批
 */

public class JumpApprovalBean extends BaseJumpBean {

    private ApprovalTypeInfo mApprovalTypeInfo;
    private ApprovalBean mApprovalBean;
    private ApprovalPageType mPageType;
    private boolean isShowDetailOpBtn;

    public ApprovalTypeInfo getApprovalTypeInfo() {
        return mApprovalTypeInfo;
    }

    public void setApprovalTypeInfo(ApprovalTypeInfo approvalTypeInfo) {
        mApprovalTypeInfo = approvalTypeInfo;
    }

    public ApprovalBean getApprovalBean() {
        return mApprovalBean;
    }

    public void setApprovalBean(ApprovalBean approvalBean) {
        mApprovalBean = approvalBean;
    }

    public ApprovalPageType getPageType() {
        return mPageType;
    }

    public void setPageType(ApprovalPageType pageType) {
        mPageType = pageType;
    }


    public boolean isShowDetailOpBtn() {
        return isShowDetailOpBtn;
    }

    public void setShowDetailOpBtn(boolean showDetailOpBtn) {
        isShowDetailOpBtn = showDetailOpBtn;
    }
}
