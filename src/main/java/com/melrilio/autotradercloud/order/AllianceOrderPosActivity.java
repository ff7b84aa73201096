/*
 * Shows the POS details of an order from a JumpAllianceOrderPosBean in the intent, and reports
 * RESULT_OK whenever it is left by back.
 */
package com.melrilio.autotradercloud.order;

import android.app.Activity;
import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.order.bean.JumpAllianceOrderPosBean;
import com.melrilio.autotradercloud.order.view.AllianceOrderPosView;

public class AllianceOrderPosActivity extends BaseActivity implements AllianceOrderPosView.AllianceOrderPosViewInterface {
    private AllianceOrderPosView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AllianceOrderPosView(this, this);
        setContentView(mView.getRootView());

        initData();
    }

    private void initData() {
        // Missing or wrongly typed intent data closes the screen at once, without setting data on
        // the view.
        if (getIntentData() == null || !(getIntentData() instanceof JumpAllianceOrderPosBean)) {
            //参数错误
            finish();
        } else {
            JumpAllianceOrderPosBean bean = (JumpAllianceOrderPosBean) getIntentData();
            mView.setData(bean);
        }
    }

    @Override
    public void onBack() {
        // The view's back button goes through the same path as system back, so both report
        // RESULT_OK.
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
