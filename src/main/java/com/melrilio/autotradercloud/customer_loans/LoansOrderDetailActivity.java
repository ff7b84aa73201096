/*
 * Opens the loan order detail page, adding the record's foid, type and ID card to the url as query
 * values. The choose-vehicle bridge is bound before the page loads.
 */
package com.melrilio.autotradercloud.customer_loans;

import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.customer_loans.bean.JumpLoanRecordDetailBean;
import com.melrilio.autotradercloud.customer_loans.constant.LoanConstants;
import com.melrilio.autotradercloud.customer_loans.js.LoansJsEvent;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 借款订单详情: the order page of the record carried by JumpLoanRecordDetailBean.
 */
public class LoansOrderDetailActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        // Bound before loadUrl, so the handler is ready when the page script runs.
        LoansJsEvent.bindChooseVehicle(mAHWebView);
        JSUrl jsUrl = new JSUrl(LoanConstants.LOANS_RECORD_DETAIL_URL);
        // Without a JumpLoanRecordDetailBean the base detail url is loaded with no parameters
        // added.
        if (getIntentData() instanceof JumpLoanRecordDetailBean) {
            JumpLoanRecordDetailBean bean = (JumpLoanRecordDetailBean) getIntentData();
            jsUrl.addParams("foid", bean.getFoid());
            jsUrl.addParams("type", bean.getType());
            jsUrl.addParams("idcard", bean.getIdcard());
        }
        loadUrl(jsUrl.getUrl());
    }
}
