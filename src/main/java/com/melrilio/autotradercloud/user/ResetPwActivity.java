/*
 * Takes the new password twice, checks it locally, and sends it with the mobile number from the
 * jump bean to UserModel.resetPwd. The checks run in a fixed order: both fields filled, both
 * equal, then RegExpUtil's password rule. The first check that fails shows its toast and stops the
 * submit. A loading dialog covers the request and is closed on both answers. The top bar's back
 * and the system back share one override, so both set the same result.
 */
package com.melrilio.autotradercloud.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.user.bean.JumpResetPwdBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

/**
 * 重置密码: sets a new password for the mobile number whose code was checked. On success the
 * page answers RESULT_OK (the code page closes too); going back answers RESULT_CODE_BACK, so that
 * the code page asks for a new code.
 */
public class ResetPwActivity extends BaseActivity {
    /** The code has been used: the code page clears it. */
    public static final int RESULT_CODE_BACK = 777;

    /**
     * Stays null when the page opens without a JumpResetPwdBean, and is then sent as it is.
     */
    private String mMobile;
    private EditText mNewPwEt;
    private EditText mConfirmPwEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        JumpResetPwdBean bean = getIntentData();
        if (bean != null) {
            mMobile = bean.getMobile();
        }
        ((TopBar) findViewById(R.id.topBar)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar goes through the same override as the system back so that it also
                // answers RESULT_CODE_BACK.
                onBackPressedSupport();
            }
        });
        mNewPwEt = (EditText) findViewById(R.id.new_pw_ET);
        mConfirmPwEt = (EditText) findViewById(R.id.confirm_pw_ET);
        ((Button) findViewById(R.id.submit_BT)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A repeated tap within ClickUtil's window is ignored, so one tap sends at most one
        // request.
        if (ClickUtil.isMultiClick()) return;
        String pwd = mNewPwEt.getText().toString();
        String confirm = mConfirmPwEt.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
            ToastUtil.show(getString(R.string.reset_pw_empty));
            return;
        }
        // Example: "abc123" and "abc124" are both filled, pass the first check and stop here. The
        // rule check only runs on matching input.
        if (!pwd.equals(confirm)) {
            ToastUtil.show(getString(R.string.reset_pw_not_same));
            return;
        }
        if (!RegExpUtil.passwordVerify(pwd)) {
            ToastUtil.show(getString(R.string.reset_pw_rule));
            return;
        }
        // The dialog is shown with true here and hidden by the same call with false in both
        // callbacks.
        DialogUtils.showLoadingDialog(this, getString(R.string.list_loading), true);
        UserModel.resetPwd(getRequestTag(), mMobile, pwd, new ResponseCallback<Object>() {
            @Override
            public void success(Object data) {
                DialogUtils.showLoadingDialog(ResetPwActivity.this, null, false);
                ToastUtil.show(getString(R.string.reset_pw_success));
                // The result is set before finish so the calling page receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int code, ApiException exception) {
                DialogUtils.showLoadingDialog(ResetPwActivity.this, null, false);
                // The toast shows the exception's string, or the generic failure text when there
                // is none. The page stays open so the user can try again.
                ToastUtil.show(exception == null ? getString(R.string.reset_pw_failed) : exception.toString());
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        setResult(RESULT_CODE_BACK);
        finish();
    }
}
