/*
 * Loads the page whose url the base activity keeps in mLoadUrl; it adds nothing else.
 */
package com.melrilio.autotradercloud.customer_loans;

import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 平安贷款页: the page whose url the jump bean carries.
 */
public class LoansPAWebActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        loadUrl(mLoadUrl);
    }
}
