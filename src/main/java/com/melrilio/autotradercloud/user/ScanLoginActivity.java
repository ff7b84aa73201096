/*
 * Sends the user's answer to a scanned login request. The clid and c values from the jump bean go
 * to UserModel.scanLogin with status 1 to confirm or 0 to refuse. Confirming waits behind a
 * loading view and only closes on success. Refusing, by button or by back, sends the refusal
 * without a callback and closes at once.
 */
package com.melrilio.autotradercloud.user;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.analytics.ScanLoginAnalytics;
import com.melrilio.autotradercloud.user.bean.JumpScanLoginBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.user.view.ScanLoginView;

/**
 * 扫码登录: the user confirms or refuses the login that a scanned code asks for (on a computer).
 */
public class ScanLoginActivity extends BaseActivity implements ScanLoginView.ScanLoginViewListener {
    private static final int STATUS_CONFIRM = 1;
    private static final int STATUS_CANCEL = 0;

    private ScanLoginView mView;
    /**
     * mClid and mC stay null when the page opens without a JumpScanLoginBean, and are then sent as
     * they are.
     */
    private String mClid;
    private String mC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ScanLoginView(this, this);
        setContentView(mView.getRootView());
        JumpScanLoginBean bean = getIntentData();
        if (bean != null) {
            mClid = bean.clid;
            mC = bean.c;
        }
    }

    @Override
    public void onBack() {
        // Leaving by back counts as a refusal, so the request is answered either way.
        onCancel();
    }

    @Override
    public void onLogin() {
        // A repeated tap within ClickUtil's window is ignored, so one confirmation is sent per
        // tap.
        if (ClickUtil.isMultiClick()) return;
        // The click is recorded before the request, so it counts whether or not the login
        // succeeds.
        ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN_CONFIRM(this, STATUS_CONFIRM);
        mView.showLoading();
        UserModel.scanLogin(getRequestTag(), mClid, mC, STATUS_CONFIRM, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                mView.dismissLoading();
                ToastUtil.show(getString(R.string.scan_login_success));
                finish();
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                // On failure the page stays open, so the user can confirm again or refuse.
                ToastUtil.show(exception == null ? getString(R.string.scan_login_failed) : exception.toString());
            }
        });
    }

    @Override
    public void onCancel() {
        ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN_CONFIRM(this, STATUS_CANCEL);
        // With a null callback no answer is awaited. The page finishes right after sending.
        UserModel.scanLogin(getRequestTag(), mClid, mC, STATUS_CANCEL, null);
        finish();
    }
}
