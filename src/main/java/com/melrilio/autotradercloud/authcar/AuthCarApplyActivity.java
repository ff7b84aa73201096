/*
 * Opens the car certification confirm web page, with the info id from a JumpApplyAuthCarBean added
 * as the infoid URL parameter.
 */
package com.melrilio.autotradercloud.authcar;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.authcar.bean.JumpApplyAuthCarBean;
import com.melrilio.autotradercloud.authcar.constant.AuthCarConstants;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class AuthCarApplyActivity extends BaseWebActivity{

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean jumpBean = getIntentData();
        // Any other jump bean, or none, leaves the web view with no page loaded here.
        if(jumpBean instanceof JumpApplyAuthCarBean){
            JumpApplyAuthCarBean bean = (JumpApplyAuthCarBean) jumpBean;
            JSUrl jsUrl = new JSUrl(AuthCarConstants.H5_URL_AUTH_CAR_CONFIRM);
            jsUrl.addParams("infoid",bean.getInfoId());

            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }
}
