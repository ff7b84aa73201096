/*
 * Opens the loans home page in the web view, with the choose-vehicle bridge bound first.
 */
package com.melrilio.autotradercloud.customer_loans;

import com.melrilio.autotradercloud.customer_loans.constant.LoanConstants;
import com.melrilio.autotradercloud.customer_loans.js.LoansJsEvent;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 客户买车(贷款) home page; the page can ask to choose the car of an application.
 */
public class CustomerLoansActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        // The bridge is bound before the page loads, so it is already in place when the page
        // script runs.
        LoansJsEvent.bindChooseVehicle(mAHWebView);
        loadUrl(LoanConstants.LOANS_HOME_URL);
    }
}
