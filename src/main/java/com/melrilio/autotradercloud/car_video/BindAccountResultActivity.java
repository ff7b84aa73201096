/*
 * Account-authorization result page. onCreate builds a BindAccountResultView, passing this
 * activity in both arguments, and sets the view's root as the content. The activity then handles
 * the view's two callbacks. onBack just closes the page. goTest ignores rapid repeat taps, opens
 * the little-video creation page with the info id and guide flag from the AHTokenModel singleton,
 * and closes this page.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.model.AHTokenModel;
import com.melrilio.autotradercloud.car_video.view.BindAccountResultView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * 账号授权结果页
 */
public class BindAccountResultActivity extends BaseActivity implements BindAccountResultView.BindAccountResultInterface {
    private BindAccountResultView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new BindAccountResultView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
    }


    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goTest() {
        // Repeat taps that isMultiClick flags return early, so the creation page is not opened
        // twice.
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goCreateLittleVideo(this, AHTokenModel.getInstance().getInfoId(), AHTokenModel.getInstance().getIsShowGuide());
        // Finishing after the jump means pressing back on the creation page does not return here.
        finish();
    }

}
