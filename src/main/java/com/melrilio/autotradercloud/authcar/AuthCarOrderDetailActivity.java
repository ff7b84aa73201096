/*
 * Shows an order's detail in a web view and lets that page ask the order list to reload.
 * initConfig binds a JavaScript bridge method under the tradeOrderNotifyRefresh name, and each
 * call from the page sends a local REFRESH_ORDER_LIST_ACTION broadcast. initData then loads the
 * detail URL with the jump bean's order id as the orderid parameter.
 */
package com.melrilio.autotradercloud.authcar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderDetailBean;
import com.melrilio.autotradercloud.authcar.constant.AuthCarConstants;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class AuthCarOrderDetailActivity extends BaseWebActivity {
    private final static String METHOD_REFRESH_LIST = "tradeOrderNotifyRefresh";

    @Override
    protected void initConfig() {
        super.initConfig();
        mAHWebView.getJsb().bindMethod(METHOD_REFRESH_LIST, new JavascriptBridge.Method() {
            @Override
            public void execute(Object data, JavascriptBridge.Callback callback) {
                // The action string must match the filter AuthCarOrderListActivity registers, or
                // the list never hears the request.
                Intent intent = new Intent("REFRESH_ORDER_LIST_ACTION");
                LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        BaseJumpBean jumpBean = getIntentData();
        // Without a JumpAuthCarOrderDetailBean no URL is loaded.
        if (jumpBean instanceof JumpAuthCarOrderDetailBean) {
            JumpAuthCarOrderDetailBean bean = (JumpAuthCarOrderDetailBean) jumpBean;
            JSUrl jsUrl = new JSUrl(AuthCarConstants.h5_url_auth_order_detail);
            jsUrl.addParams("orderid", bean.getOrderId());

            mAHWebView.loadUrl(jsUrl.getUrl());
        }
    }
}
