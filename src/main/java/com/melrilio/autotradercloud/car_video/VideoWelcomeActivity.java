/*
 * Welcome screen that opens videos. Its view reports back through the three callbacks below. Back
 * only closes the page. Confirm opens the account binding verification. The protocol link opens a
 * web page on CarVideoModel's fixed protocol address. The view is built and shown first, and only
 * then given the welcome background image address.
 */
package com.melrilio.autotradercloud.car_video;

import android.os.Bundle;

import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.car_video.view.VideoWelcomeView;
import com.melrilio.autotradercloud.jump.JumpPageController;

/**
 * First entry into videos (the token request failed because no account is bound): the welcome
 * picture and the protocol; with the protocol ticked, "use now" goes on to bind the account.
 */
public class VideoWelcomeActivity extends BaseActivity implements VideoWelcomeView.VideoWelcomeInterface {

    private VideoWelcomeView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is both the context and the callback target of the view.
        mView = new VideoWelcomeView(this, this);
        mView.initView();
        setContentView(mView);
        mView.setImageUrl(CarVideoModel.getLittleVideoWelcomeBg());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onConfirm() {
        JumpPageController.goBindAccountVerification(this);
        // Finishing after the jump removes this page from the stack, so back from the binding page
        // does not return here.
        finish();
    }

    @Override
    public void goProtocol() {
        JumpPageController.goOrdinaryWebActivity(this, CarVideoModel.VIDEO_WELCOME_PROTOCOL, "");
    }
}
