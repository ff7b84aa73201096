/*
 * Lays out the password change form and reports every edit, focus change and tap to the
 * controller, which does all the checking. The controller calls setOriginalPassword to prefill the
 * old password and reads the three fields through the getters. It answers with setBtnConfirmEnable
 * and the two error setters. The confirm button starts disabled, and only the controller enables
 * it.
 */
package com.melrilio.autotradercloud.my.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

/**
 * 修改密码页面: the old password, the new one twice, and a confirm button that is enabled once
 * all three are filled.
 */
public class PassWordModifyView extends BaseView {

    public interface PassWordModifyViewInterface {
        void back();

        void confirm();

        /** a new-password field lost the focus: its input is checked */
        void onFocusRemoving();

        /** one of the fields changed */
        void onInputMonitor();
    }

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.edt_pwd_old)
    private EditText mEdtPwdOld;
    @FindView(R.id.edt_pwd_new)
    private EditText mEdtPwdNew;
    @FindView(R.id.edt_pwd_again)
    private EditText mEdtPwdAgain;
    @FindView(value = R.id.btn_confirm, click = "onConfirmClick")
    private Button mBtnConfirm;

    private final PassWordModifyViewInterface mController;

    public PassWordModifyView(LayoutInflater inflater, ViewGroup container, PassWordModifyViewInterface controller) {
        super(inflater, container, R.layout.fragment_password_modify);
        mController = controller;
        initView();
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
        // One watcher serves all three fields, so any edit, including the setText in
        // setOriginalPassword, makes the controller check the whole form again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mController != null) {
                    mController.onInputMonitor();
                }
            }
        };
        mEdtPwdOld.addTextChangedListener(watcher);
        mEdtPwdNew.addTextChangedListener(watcher);
        mEdtPwdAgain.addTextChangedListener(watcher);
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus counts; gaining focus calls nothing. The old-password field
                // has no focus listener, so it is checked only through onInputMonitor.
                if (!hasFocus && mController != null) {
                    mController.onFocusRemoving();
                }
            }
        };
        mEdtPwdNew.setOnFocusChangeListener(focusListener);
        mEdtPwdAgain.setOnFocusChangeListener(focusListener);
        // The button starts disabled; a later setOriginalPassword fires the watcher, so the
        // controller can enable it right away.
        setBtnConfirmEnable(false);
    }

    /**
     * Named in the FindView click attribute of mBtnConfirm, so its name and View parameter must
     * stay as they are.
     */
    private void onConfirmClick(View v) {
        if (mController != null) {
            mController.confirm();
        }
    }

    /** The password the account signed in with fills the old-password field. */
    public void setOriginalPassword(String password) {
        // An empty or null password leaves the field untouched.
        if (!TextUtils.isEmpty(password)) {
            mEdtPwdOld.setText(password);
        }
    }

    public String getPwdOld() {
        // Untrimmed, so leading and trailing spaces are part of the password.
        return mEdtPwdOld.getText().toString();
    }

    public String getPwdNew() {
        return mEdtPwdNew.getText().toString();
    }

    public String getPwdAgain() {
        return mEdtPwdAgain.getText().toString();
    }

    public void setBtnConfirmEnable(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    /** null clears the error */
    public void setEdtPwdNewError(String error) {
        mEdtPwdNew.setError(error);
    }

    /**
     * As with the new-password field, null clears the error.
     */
    public void setEdtPwdAgainError(String error) {
        mEdtPwdAgain.setError(error);
    }
}
