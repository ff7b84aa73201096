/*
 * Shows an order detail web page loaded from the inherited mLoadUrl, and overrides the back action
 * to route the user to another page before closing.
 */
package com.melrilio.autotradercloud.authcar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.web.BaseWebActivity;

public class AuthCarOrderDetailH5Activity extends BaseWebActivity {

    @Override
    protected void initData() {
        super.initData();

        loadUrl(mLoadUrl);
    }

    @Override
    public void onBackClick() {
        // If an order list activity is still open, it is told by local broadcast to reload and the
        // user is sent to the order list; otherwise the main page opens. In both cases this
        // activity finishes.
        if (AppManager.getInstance().existActivity(AuthCarOrderListActivity.class)) {
            //如果存在订单列表页面的话，告诉订单列表刷新，并跳转到列表页面
            Intent intent = new Intent("REFRESH_ORDER_LIST_ACTION");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            JumpPageController.goAuthCarOrder(this);
        } else {
            JumpPageController.goMainPage(this);
        }
        finish();
    }
}
