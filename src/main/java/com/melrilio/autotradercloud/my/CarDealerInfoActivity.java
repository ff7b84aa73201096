/*
 * Web page that sets its title from optimization_dealer and, after the base class has run
 * initData, loads CAR_DEALER_URL through JSUrl. initConfig adds nothing to the base setup.
 */
package com.melrilio.autotradercloud.my;

import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.my.constants.MyConstants;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class CarDealerInfoActivity extends BaseWebActivity {
    @Override
    protected void initView() {
        super.initView();
        mBaseWebView.setTitle(getString(R.string.optimization_dealer));
    }

    @Override
    protected void initConfig() {
        super.initConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        JSUrl jsUrl = new JSUrl(MyConstants.CAR_DEALER_URL);
        mAHWebView.loadUrl(jsUrl.getUrl());
    }
}
