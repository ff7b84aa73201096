/*
 * Login screen view. It checks that account and password are filled in before handing them to the
 * LoginInterface controller; otherwise it only shows state the controller sets, such as the busy
 * button, the error line and cleared fields. The gyroscope helper made in initView moves the
 * background image. This class never starts that helper, so the owner gets it through
 * getGyroScopeViewHelper and starts and stops it.
 */
package com.melrilio.autotradercloud.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 登录页: account and password, the login button, the error line, forgotten password and dealer
 * registration; the background follows the phone's turns.
 */
public class LoginView extends BaseView {

    @FindView(R.id.login_bg_IV)
    private ImageView mBgIv;
    @FindView(R.id.account_ET)
    private EditText mAccountEt;
    @FindView(R.id.password_ET)
    private EditText mPasswordEt;
    @FindView(R.id.error_TV)
    private TextView mErrorTv;
    @FindView(R.id.login_BT)
    private Button mLoginBt;
    @FindView(R.id.forget_pw_TV)
    private TextView mForgetPwTv;
    @FindView(R.id.dealer_register_TV)
    private TextView mDealerRegisterTv;

    private final LoginInterface mController;
    private GyroScopeViewHelper mGyroScopeViewHelper;

    public LoginView(Context context, LoginInterface controller) {
        super(context, R.layout.activity_login);
        mController = controller;
    }

    @Override
    public void initView() {
        // The background can shift by up to 20 dp, converted to px for this screen.
        mGyroScopeViewHelper = new GyroScopeViewHelper(mContext, mBgIv, UIUtil.dip2px(mContext, 20));
        mLoginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so spaces in a password are kept
                // and sent as typed.
                String userName = mAccountEt.getText().toString().trim();
                String passWord = mPasswordEt.getText().toString();
                // The account is checked first, so when both are empty only the account message
                // shows.
                if (TextUtils.isEmpty(userName)) {
                    setError(mContext.getString(R.string.login_account_empty));
                    return;
                }
                if (TextUtils.isEmpty(passWord)) {
                    setError(mContext.getString(R.string.login_password_empty));
                    return;
                }
                // Clears any earlier message before the controller is called.
                setError(null);
                if (mController != null) {
                    mController.login(v, userName, passWord);
                }
            }
        });
        mForgetPwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goForgetPw();
                }
            }
        });
        mDealerRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goDealerRegister();
                }
            }
        });
    }

    public GyroScopeViewHelper getGyroScopeViewHelper() {
        return mGyroScopeViewHelper;
    }

    public void setAccountName(String accountName) {
        // A null name empties the field; the cursor is then placed after the last character.
        mAccountEt.setText(accountName == null ? "" : accountName);
        mAccountEt.setSelection(mAccountEt.getText().length());
    }

    /**
     * While logging in the button shows so and can't be pressed again.
     */
    public void setLogging(boolean logging) {
        // The caller must call setLogging(false) afterwards, or the button stays disabled.
        mLoginBt.setEnabled(!logging);
        mLoginBt.setText(logging ? R.string.login_logging : R.string.login);
    }

    /**
     * Shows the error under the form, or hides it when there is none.
     */
    public void setError(String error) {
        mErrorTv.setText(error);
        // INVISIBLE rather than GONE keeps the line's space, so the form does not jump when an
        // error appears.
        mErrorTv.setVisibility(TextUtils.isEmpty(error) ? View.INVISIBLE : View.VISIBLE);
    }

    public void clearAccountPwd() {
        mAccountEt.setText("");
        clearPwd();
    }

    public void clearPwd() {
        mPasswordEt.setText("");
    }

    public interface LoginInterface {
        void login(View v, String userName, String passWord);

        void goForgetPw();

        void goDealerRegister();
    }
}
