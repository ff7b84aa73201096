/*
 * Shows the outcome of a VIN appeal as an icon, a title, a message and two buttons, all switched
 * by setState. The constructor runs initView, which draws the failed state first. The controller
 * calls setState(true) when the appeal passed. The buttons only forward to the listener, which
 * must track the result itself to know whether the right button reads 完成 or 重新申诉.
 */
package com.melrilio.autotradercloud.carmanage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * Result of a VIN code appeal: relieved or not, with a button to the main page and one that closes
 * the result.
 */
public class VINCodeRelieveResultView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.iv_state)
    private ImageView mStateIV;
    @FindView(R.id.tv_title)
    private TextView mTitleTV;
    @FindView(R.id.tv_info)
    private TextView mInfoTV;
    /**
     * The left button's text is fixed in initView; only the right button's text changes with the
     * state.
     */
    @FindView(R.id.tv_btn)
    private TextView mLeftBT;
    @FindView(R.id.tv_btn2)
    private TextView mRightBT;

    private final VINCodeRelieveResultListener mListener;

    public VINCodeRelieveResultView(Context context, VINCodeRelieveResultListener listener) {
        super(context, R.layout.activity_vincode_relieve_result);
        mListener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setTitle("申诉结果");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        mLeftBT.setText("返回首页");
        mLeftBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLeftBTClick();
            }
        });
        mRightBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRightBTClick();
            }
        });
        // The failed state stays on screen until the controller reports otherwise.
        setState(false);
    }

    /**
     * Every state-dependent widget is set in both branches, so repeated calls switch cleanly
     * either way.
     */
    public void setState(boolean relieved) {
        mStateIV.setImageResource(relieved ? R.drawable.icon_result_success : R.drawable.icon_result_failed);
        mTitleTV.setText(relieved ? "申诉成功" : "申诉失败");
        mInfoTV.setText(relieved ? "VIN码已解除占用，可以继续发布车源" : "申诉未通过，请核对照片后重新提交");
        mRightBT.setText(relieved ? "完成" : "重新申诉");
    }

    public interface VINCodeRelieveResultListener {
        void onBack();

        void onLeftBTClick();

        void onRightBTClick();
    }
}
