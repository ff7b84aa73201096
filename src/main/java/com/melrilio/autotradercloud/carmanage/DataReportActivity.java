/*
 * Web page whose address comes from the jump bean's first param. Without a String there, the page
 * closes at once.
 */
package com.melrilio.autotradercloud.carmanage;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 数据报告页: shows the report page whose address the car detail page hands over (param 0). Coming
 * back counts as a result, so the car detail reopens its marketing sheet.
 */
public class DataReportActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean jumpBean = getIntentData();
        if (jumpBean == null || !(jumpBean.getParam(0) instanceof String)) {
            finish();
            return;
        }
        // The result is set before loading, so it holds however the page is left. A missing
        // address finishes with the default canceled result instead.
        setResult(RESULT_OK);
        loadUrl((String) jumpBean.getParam(0));
    }
}
