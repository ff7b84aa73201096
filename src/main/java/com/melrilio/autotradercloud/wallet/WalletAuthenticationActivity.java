/*
 * Hosts the wallet authentication web page and reports back to the caller when the page signals
 * that its button was pressed. initData loads the page with the status from the
 * JumpAuthenticationBean in the intent as a query parameter; if the intent holds any other jump
 * bean, nothing is loaded here. The page calls the bridge method registered in initConfig, which
 * answers with a status 1 JSON object, sets RESULT_OK and closes the activity.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.wallet.bean.JumpAuthenticationBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAuthenticationActivity extends BaseWebActivity {

    String authenticationUrl = H5UrlUtils.getH5Url(160) + "ucenter/auth.html";

    @Override
    protected void initConfig() {
        super.initConfig();
        mJsb.bindMethod("walletAuthenticationBtnCallback", new JavascriptBridge.Method() {
            @Override
            public void execute(Object param, JavascriptBridge.Callback callback) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page is answered before finish, while the activity is still open.
                callback.execute(jsonObject);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean instanceof JumpAuthenticationBean) {
            JumpAuthenticationBean jumpAuthenticationBean = (JumpAuthenticationBean) baseJumpBean;
            JSUrl jsUrl = new JSUrl(authenticationUrl);
            jsUrl.addParams("status", jumpAuthenticationBean.getStatus());
            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }

}
