/*
 * Builds a result screen from the activity_submit_result layout and passes its button and back
 * taps to the controller given to the constructor. initView points the three buttons at this
 * listener, and setViewSetting fills the icon, title, message and button labels from an
 * AbsSubmitResultSetting. Taps are dropped while no controller is set or when ClickUtil reports a
 * repeated click.
 */
package com.melrilio.autotradercloud.web.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.web.bean.AbsSubmitResultSetting;

public class SubmitResultView extends BaseView implements View.OnClickListener {

    @FindView(R.id.tv_right_btn)
    private UCButton mBtnRight;
    @FindView(R.id.tv_left_btn)
    private UCButton mBtnLeft;
    @FindView(R.id.tv_single_btn)
    private UCButton mBtnSingle;
    @FindView(R.id.tv_message)
    private TextView mTvMessage;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tv_icon)
    private ImageView mTopIcon;

    /**
     * Receives every button and back event. It may be null, and then onClick and the back listener
     * do nothing.
     */
    private BaseResultInterface mController;

    public SubmitResultView(Context context, BaseResultInterface controller) {
        super(context, R.layout.activity_submit_result);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        // All three buttons share one listener, and onClick tells them apart by view id.
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnSingle.setOnClickListener(this);
    }

    private void initTopBar() {

    }

    /**
     * Each label is applied only when its getter returns non-empty text, so empty values keep what
     * the layout shows. Buttons are only ever made visible here and never hidden, so a button with
     * no text keeps the layout's visibility. A null settings leaves the whole view untouched,
     * including the back listener. Each call installs a new back listener and replaces the
     * previous one.
     */
    public void setViewSetting(AbsSubmitResultSetting settings) {
        if (settings == null) {
            return;
        }
        // A value of 0 means no icon resource, so the layout's icon stays.
        int resTopIcon = settings.getTopImage(mContext);
        if (resTopIcon != 0) {
            mTopIcon.setImageResource(resTopIcon);
        }
        if (!EmptyUtil.isEmpty(settings.getPagesTitle(mContext))) {
            mTopBar.setTitle(settings.getPagesTitle(mContext));
        }
        if (!EmptyUtil.isEmpty(settings.getSuccessMessage(mContext))) {
            mTvMessage.setText(settings.getSuccessMessage(mContext));
        }
        if (!EmptyUtil.isEmpty(settings.getLeftButtonText(mContext))) {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLeft.setText(settings.getLeftButtonText(mContext));
        }
        if (!EmptyUtil.isEmpty(settings.getRightButtonText(mContext))) {
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(settings.getRightButtonText(mContext));
        }
        if (!EmptyUtil.isEmpty(settings.getSingleButtonText(mContext))) {
            mBtnSingle.setVisibility(View.VISIBLE);
            mBtnSingle.setText(settings.getSingleButtonText(mContext));
        }

        // On back, controller.onBack runs first and settings.onBackClick second. Both are skipped
        // while the controller is null.
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onBack();
                    settings.onBackClick(mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The repeat check runs before the id switch, so a fast second tap on any button is
        // ignored.
        if (mController == null || ClickUtil.isMultiClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_left_btn:
                mController.onLeftButtonClick();
                break;
            case R.id.tv_right_btn:
                mController.onRightButtonClick();
                break;
            case R.id.tv_single_btn:
                mController.onSingleButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * The host implements these callbacks: one for each button, plus onBack for the top bar's back
     * action.
     */
    public interface BaseResultInterface {
        void onLeftButtonClick();

        void onRightButtonClick();

        void onSingleButtonClick();

        void onBack();


    }
}
