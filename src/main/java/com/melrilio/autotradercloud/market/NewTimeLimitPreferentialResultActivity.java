/*
 * Shows the success screen after a discount is created. The go-on button shows only when the
 * intent carries a JumpNewTimeLimitPreferentialResultBean whose isShowGoOn is true. Both actions
 * open their screen and finish this one, so back never returns here.
 */
package com.melrilio.autotradercloud.market;

import android.os.Bundle;
import android.view.View;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.JumpNewTimeLimitPreferentialResultBean;
import com.melrilio.autotradercloud.market.view.NewTimeLimitPreferentialResultView;

/**
 * 限时优惠创建成功: leads to the discount list, or to a new discount while the dealer may go on.
 */
public class NewTimeLimitPreferentialResultActivity extends BaseActivity implements NewTimeLimitPreferentialResultView.NewTimeLimitPreferentialResultController {

    private NewTimeLimitPreferentialResultView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NewTimeLimitPreferentialResultView(this, this);
        setContentView(mView);
        boolean showGoOn = false;
        // Any other intent data, or none, keeps the button hidden.
        if (getIntentData() instanceof JumpNewTimeLimitPreferentialResultBean) {
            showGoOn = ((JumpNewTimeLimitPreferentialResultBean) getIntentData()).isShowGoOn();
        }
        mView.setRightBtnVisible(showGoOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onExamine() {
        JumpPageController.goLimitTimeDiscountCarList(this);
        finish();
    }

    @Override
    public void onNew() {
        JumpPageController.goNewTimeLimitPreferentialActivity(this);
        finish();
    }
}
