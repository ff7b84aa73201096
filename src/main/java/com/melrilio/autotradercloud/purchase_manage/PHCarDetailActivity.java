/*
 * Loads the car detail web page, passing the jump's first param as the "infoid" query parameter.
 */
package com.melrilio.autotradercloud.purchase_manage;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.web.BaseWebActivity;

/**
 * 收车宝-车源详情: the dealer car detail web page of the car whose info id the jump carries
 * (param 0).
 */
public class PHCarDetailActivity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();
        JSUrl url = new JSUrl(PHConstants.PH_CARDETAIL_URL);
        BaseJumpBean jumpBean = getIntentData();
        // String.valueOf accepts a param of any type, so an Integer 123 and the String "123" both
        // give infoid=123; a null param leaves infoid out.
        if (jumpBean != null && jumpBean.getParam(0) != null) {
            url.addParams("infoid", String.valueOf(jumpBean.getParam(0)));
        }
        loadUrl(url.getUrl());
    }
}
