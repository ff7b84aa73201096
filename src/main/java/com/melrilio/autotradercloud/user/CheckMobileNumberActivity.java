/*
 * Runs the mobile-check step of password recovery. It requests an SMS auth code for the entered
 * mobile and locks the request button behind a 60-second countdown. It then verifies the typed
 * code and opens the reset-password screen. The mobile used for the request is kept and reused for
 * verification and reset. When the reset screen returns, the result either restores the request
 * button or closes this screen.
 */
package com.melrilio.autotradercloud.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.user.view.CheckMobileNumberView;

import java.util.List;

public class CheckMobileNumberActivity extends BaseActivity implements CheckMobileNumberView.CheckMobileNumberInterface {

    private CheckMobileNumberView mView;

    private static final int COUNT_DOWN_SECONDS = 60;

    private CountDownTimer mCountDownTimer;

    /**
     * Set when a code is requested, so verification and reset use the number the code was sent to
     * even if the field is edited afterwards.
     */
    private String mPreRequestMobile;

    /**
     * True from countDown until the timer's onFinish; the view reads it through isInCountDown.
     */
    private boolean isInCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new CheckMobileNumberView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }


    @Override
    public void getAuthCode() {
        if (ClickUtil.isMultiClick()) return;

        if (mView != null) {
            // The button is disabled and the countdown started before the request, so a failed
            // request still leaves the button locked until the timer ends.
            mView.setGetAuthCodeEnable(false);
            countDown(COUNT_DOWN_SECONDS);
            mPreRequestMobile = mView.getMobile();
            UserModel.getAuthCode(getRequestTag(), mPreRequestMobile, new ResponseCallback<Object>() {
                @Override
                public void success(Object result) {
                }

                @Override
                public void failed(int code, ApiException exception) {
                    // Only failures are reported. A successful request changes nothing further.
                    ToastUtil.show(exception.toString());
                }
            });
        }
    }

    @Override
    public void goNext() {
        if (ClickUtil.isMultiClick()) return;
        mView.showLoading(R.string.list_loading);
        // Verification sends the stored mobile, not the field's current text, together with the
        // typed code.
        UserModel.checkAuthCode(getRequestTag(), mPreRequestMobile, mView.getCode(), new ResponseCallback<Object>() {
            @Override
            public void success(Object result) {
                mView.dismissLoading();
                JumpPageController.goResetPassword(mPreRequestMobile, CheckMobileNumberActivity.this);
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                // Every failure code shows the same auth-code error toast.
                ToastUtil.show(getString(R.string.auth_code_error), ToastUtil.Type.FAILED);
            }
        });
    }

    @Override
    public void back() {
        onBackPressedSupport();
    }


    @Override
    public boolean isInCountDown() {
        return isInCountDown;
    }

    /**
     * The timer is created once and reused, so the second argument takes effect only on the first
     * call. The total is 1000 * second ms, ticking each 1000 ms.
     */
    private void countDown(int second) {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(1000 * second, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remainder, so 45300 ms left shows "45s".
                    mView.setGetAuthCodeText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    isInCountDown = false;
                    mView.setGetAuthCodeEnable(true);
                    mView.setGetAuthCodeText(getString(R.string.get_again));
                }
            };
        }
        isInCountDown = true;
        mCountDownTimer.start();
    }

    @Override
    public List<View> getUnCloseKeyBordViews() {
        return mView.getUnCloseKeyBoradViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Cancelled and cleared so no tick touches the view after destruction.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from reset without completing: the code is cleared, the timer stopped and
        // the button restored to its initial label.
        if (resultCode == ResetPwActivity.RESULT_CODE_BACK) {
            mView.clearAuthCode();
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mView.setGetAuthCodeEnable(true);
            mView.setGetAuthCodeText(getString(R.string.get_auth_code));
        } else if (resultCode == RESULT_OK) {
            // RESULT_OK from the reset screen closes this screen as well.
            finish();
        }
    }
}
