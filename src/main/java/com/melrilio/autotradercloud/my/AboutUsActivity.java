/*
 * Shows the about-us screen: the activity builds an AboutUsView with itself as both context and
 * callback, uses the view's root as its content, and closes when the view calls onBack.
 */
package com.melrilio.autotradercloud.my;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.my.view.AboutUsView;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements AboutUsView.AboutUsInterface {
    private AboutUsView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AboutUsView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    @Override
    public void onBack() {
        finish();
    }

}
