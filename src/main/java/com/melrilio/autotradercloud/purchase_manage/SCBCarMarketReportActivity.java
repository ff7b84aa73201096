/*
 * Loads the car source market report web page from a fixed URL.
 */
package com.melrilio.autotradercloud.purchase_manage;

import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 车源市场报告: the car source market report web page.
 */
public class SCBCarMarketReportActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        loadUrl(PHConstants.PH_MARKET_REPORT_URL);
    }
}
