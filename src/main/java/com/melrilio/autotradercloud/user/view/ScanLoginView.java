/*
 * Shows the scan-login screen's layout and turns its three taps (top bar back, login button,
 * cancel button) into calls on a ScanLoginViewListener supplied by the owner. The view keeps no
 * login state of its own; deciding what back, login and cancel do is left entirely to the
 * listener.
 */
package com.melrilio.autotradercloud.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class ScanLoginView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    private ScanLoginViewListener mListener;

    @FindView(R.id.login_BT)
    private Button mLoginBT;

    @FindView(R.id.cancel_BT)
    private Button mCancelBT;

    public ScanLoginView(Context context, ScanLoginViewListener listener) {
        super(context, R.layout.activity_scan_login);
        mListener = listener;
        // Wiring happens here, after mListener is assigned, so the handlers set up in initView can
        // reach the listener.
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler reads mListener at click time and skips the call when it is null,
                // so a view built with a null listener ignores taps instead of throwing.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        mLoginBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLogin();
                }
            }
        });

        mCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

    }

    public interface ScanLoginViewListener {
        void onBack();

        void onLogin();

        void onCancel();

    }
}
