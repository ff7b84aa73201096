package com.melrilio.autotradercloud.customer_loans;

import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 上传资质: the page whose url the jump bean carries.
 */
public class LoansUploadQualificationActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        loadUrl(mLoadUrl);
    }
}
