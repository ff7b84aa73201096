/*
 * Binds the dealer's auction account. It reads mobile and password from the view and checks that
 * both are filled, showing the field's hint as the message when one is empty. It then posts them.
 * Success returns RESULT_BINDING_SUCCESS and closes the page; failure shows a toast and keeps the
 * form for another try.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.text.TextUtils;

import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.c2bcarbuy.model.CarBuyModel;
import com.melrilio.autotradercloud.c2bcarbuy.view.AuctionAccountBindingView;

/**
 * Binds the dealer's auction platform account (mobile and password). A bound account returns
 * RESULT_BINDING_SUCCESS, on which the my info page reloads.
 */
public class AuctionAccountBindingActivity extends BaseActivity implements AuctionAccountBindingView.AuctionAccountBindingInterface {

    /**
     * The result code the my info page reloads on after a binding.
     */
    public static final int RESULT_BINDING_SUCCESS = 3;

    private AuctionAccountBindingView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new AuctionAccountBindingView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onBindingClick() {
        // The mobile is trimmed but the password is not, so spaces in a password are sent as
        // typed; a mobile of only spaces counts as empty.
        String mobile = mView.getUserNameView().getText().toString().trim();
        String password = mView.getUserPwdView().getText().toString();
        // The mobile is checked before the password, so only the first empty field is reported.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(String.valueOf(mView.getUserNameView().getHint()));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(String.valueOf(mView.getUserPwdView().getHint()));
            return;
        }
        CarBuyModel.postAccountBinding(getRequestTag(), mobile, password, new ResponseCallback() {
            @Override
            public void success(Object o) {
                // The code 3 is set before finish() so the caller can tell a binding from a plain
                // back.
                setResult(RESULT_BINDING_SUCCESS);
                finish();
            }

            @Override
            public void failed(int code, ApiException exception) {
                ToastUtil.show(exception.toString());
            }
        });
    }

    @Override
    public void onClearPwdClick() {
        // Clears only the password; the mobile is kept.
        mView.getUserPwdView().setText("");
    }
}
