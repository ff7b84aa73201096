/*
 * Screen for checking a mobile number. The view only holds the widgets and their enabled state;
 * every action (back, request a code, continue) and the countdown status are handed to the
 * CheckMobileNumberInterface controller. A TextWatcher shared by both fields calls updateState
 * after each edit, so both buttons are recomputed from the current text. setGetAuthCodeEnable and
 * setGetAuthCodeText change the code button from outside, and getMobile and getCode return the
 * trimmed input.
 */
package com.melrilio.autotradercloud.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证手机号: the mobile number, the code sent to it and the button that asks for the code; the
 * next step opens once both are filled in.
 */
public class CheckMobileNumberView extends BaseView {
    /**
     * A number counts as complete only at exactly 11 characters after trimming; shorter or longer
     * input keeps both buttons disabled.
     */
    private static final int MOBILE_LENGTH = 11;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    @FindView(R.id.mobile_ET)
    private EditText mMobileEt;
    @FindView(R.id.auth_code_ET)
    private EditText mAuthCodeEt;
    @FindView(R.id.get_auth_code_TV)
    private TextView mGetAuthCodeTv;
    @FindView(R.id.next_BT)
    private Button mNextBt;

    /**
     * May be null. Every listener and updateState checks it, so without a controller the screen
     * still works and its buttons simply do nothing.
     */
    private final CheckMobileNumberInterface mController;

    public CheckMobileNumberView(Context context, CheckMobileNumberInterface controller) {
        super(context, R.layout.activity_check_mobile_number);
        mController = controller;
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mGetAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.getAuthCode();
                }
            }
        });
        mNextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goNext();
                }
            }
        });
        // One watcher serves both fields, since an edit to either one can change whether the next
        // button is enabled.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState();
            }
        };
        mMobileEt.addTextChangedListener(watcher);
        mAuthCodeEt.addTextChangedListener(watcher);
        // Sets the starting state before any typing: with both fields empty, mobileReady is false
        // and both buttons start disabled.
        updateState();
    }

    /**
     * The code can be asked for with a whole number and no countdown running; the next step
     * needs a number and a code.
     */
    private void updateState() {
        boolean mobileReady = getMobile().length() == MOBILE_LENGTH;
        // With no controller, the countdown is treated as not running.
        boolean inCountDown = mController != null && mController.isInCountDown();
        mGetAuthCodeTv.setEnabled(mobileReady && !inCountDown);
        // Example: an 11-digit number with code 1 enables next, while a code of only spaces trims
        // to empty and keeps next disabled.
        mNextBt.setEnabled(mobileReady && !TextUtils.isEmpty(getCode()));
    }

    public String getMobile() {
        // Because of trimming, surrounding spaces neither count toward the 11 characters nor reach
        // the controller.
        return mMobileEt.getText().toString().trim();
    }

    public String getCode() {
        return mAuthCodeEt.getText().toString().trim();
    }

    public void setGetAuthCodeEnable(boolean enable) {
        // Even when the caller enables the button, it stays disabled until the number is complete,
        // so a countdown that ends while the number is partial leaves it off.
        mGetAuthCodeTv.setEnabled(enable && getMobile().length() == MOBILE_LENGTH);
    }

    public void setGetAuthCodeText(String text) {
        mGetAuthCodeTv.setText(text);
    }

    public void clearAuthCode() {
        // Clearing the field fires the watcher, which disables the next button again.
        mAuthCodeEt.setText("");
    }

    /**
     * The views a tap on which leaves the keyboard open.
     */
    public List<View> getUnCloseKeyBoradViews() {
        // Builds a new list on each call, holding the two fields and the code button.
        List<View> views = new ArrayList<>();
        views.add(mMobileEt);
        views.add(mAuthCodeEt);
        views.add(mGetAuthCodeTv);
        return views;
    }

    /**
     * isInCountDown is polled on every text change instead of being pushed to the view.
     */
    public interface CheckMobileNumberInterface {
        void getAuthCode();

        void goNext();

        void back();

        boolean isInCountDown();
    }
}
