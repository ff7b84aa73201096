/*
 * Shows a submit result screen built by SubmitResultView. Its back and button clicks go to the
 * AbsSubmitResultSetting passed as the first parameter of the launch intent's jump bean. When no
 * setting arrives, the button clicks do nothing, and back still finishes the activity.
 */
package com.melrilio.autotradercloud.web;

import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.web.bean.AbsSubmitResultSetting;
import com.melrilio.autotradercloud.web.view.SubmitResultView;

/**
 * Function:提交结果页面
 */

public class SubmitResultActivity extends BaseActivity implements SubmitResultView.BaseResultInterface {

    private AbsSubmitResultSetting mSettings;
    private SubmitResultView mView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is created and initialized before setContentView needs its root. initData must
        // run before setViewSetting so that mSettings is loaded first.
        mView = new SubmitResultView(this,this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
        mView.setViewSetting(mSettings);
    }

    private void initData() {
        if (getIntentData() != null && getIntentData() instanceof BaseJumpBean) {
            // Casts the first parameter of the jump bean to AbsSubmitResultSetting.
            mSettings = (AbsSubmitResultSetting) getIntentData().getParam(0);

        }

    }

    @Override
    public void onBack() {
        if (mSettings != null) {
            mSettings.onBackClick(this);
        }
        // Finishes the activity whether or not a setting exists, after the setting's own back
        // handling.
        this.finish();
    }

    @Override
    public void onLeftButtonClick() {
        if (mSettings != null) {
            mSettings.onLeftButtonClick(this);
        }
    }

    @Override
    public void onRightButtonClick() {
        if (mSettings != null) {
            mSettings.onRightButtonClick(this);
        }
    }

    @Override
    public void onSingleButtonClick() {
        if (mSettings != null) {
            mSettings.onSingleButtonClick(this);
        }
    }
}
