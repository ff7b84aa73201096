/*
 * Opens the data center H5 page in a web activity with a fixed title, and reports a page view
 * through DataCenterAnalytics whenever onPv is called.
 */
package com.melrilio.autotradercloud.datacenter;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class DataCenterActivity extends BaseWebActivity {

    @Override
    public void onPv() {
        DataCenterAnalytics.PV_APP_CSY_WORKBENCH_DATA(this, getPageName());
    }

    @Override
    protected void initData() {
        super.initData();
        mBaseWebView.setTitle(getString(R.string.data_center_title));
        JSUrl jsUrl = new JSUrl(DataCenterConstants.getDataCenterUrl());
        mAHWebView.loadUrl(jsUrl.getUrl());
    }
}
