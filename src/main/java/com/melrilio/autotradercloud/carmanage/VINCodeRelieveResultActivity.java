/*
 * Shows whether a VIN code appeal succeeded, as read from the intent bean. The left button goes to
 * the main page; the right button and back close this screen.
 */
package com.melrilio.autotradercloud.carmanage;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.carmanage.bean.JumpVINCodeRelieveResultBean;
import com.melrilio.autotradercloud.carmanage.view.VINCodeRelieveResultView;
import com.melrilio.autotradercloud.jump.JumpPageController;

public class VINCodeRelieveResultActivity extends BaseActivity implements VINCodeRelieveResultView.VINCodeRelieveResultListener {

    private VINCodeRelieveResultView mView;
    private boolean state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new VINCodeRelieveResultView(this, this);
        setContentView(mView);
        // Without the bean, the view's state is never set and state stays false.
        if (getIntentData() != null && getIntentData() instanceof JumpVINCodeRelieveResultBean) {

            state = ((JumpVINCodeRelieveResultBean) getIntentData()).isState();
            mView.setState(state);
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLeftBTClick() {
        JumpPageController.goMainPage(this);
    }

    @Override
    public void onRightBTClick() {
        finish();
    }
}
