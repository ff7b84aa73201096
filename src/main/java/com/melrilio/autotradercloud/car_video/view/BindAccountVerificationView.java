/*
 * Form for verifying an account with a mobile number and a six-digit code. Text watchers on both
 * fields switch the clear icons, error hints, the get-code button and the next button. Every user
 * action is passed to a BindAccountVerificationViewListener, which also supplies the account name
 * for a number and reports whether a code countdown is running. The controller pushes state back
 * through the public setters. initView runs inside the constructor and uses the @FindView fields,
 * so those fields must already be bound by the time it runs.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class BindAccountVerificationView extends BaseView {

    @FindView(R.id.top_bar)
    private TopBar mTopBar;//顶部bar
    @FindView(R.id.account_verification_root)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.account_verification_layout_right)
    private FrameLayout mRightLayout;
    @FindView(R.id.tv_account_name)
    private TextView mTvAccountName;//帐号
    @FindView(R.id.et_mobile)
    private AppCompatEditText mEtMobile;//手机号
    @FindView(R.id.iv_clear_mobile)
    private ImageView mIvClearMobile;//清除手机号icon
    @FindView(R.id.tv_mobile_error)
    private TextView mTvMobileError;//手机号错误提示
    @FindView(R.id.tv_get_code)
    private TextView mTvGetCode;//获取授权码
    @FindView(R.id.et_code)
    private AppCompatEditText mEtCode;//授权码
    @FindView(R.id.iv_clear_code)
    private ImageView mIvClearCode;//清除授权码icon
    @FindView(R.id.tv_code_error)
    private TextView mTvCodeError;//授权码错误提示
    @FindView(R.id.tv_confirm_btn)
    private TextView mTvConfirmBtn;//下一步按钮

    /**
     * May be null; each handler checks it before calling.
     */
    private BindAccountVerificationViewListener mController;
    /**
     * Created in initView and handed out by getDrawerLayoutManager.
     */
    private DrawerLayoutManager mDrawerLayoutManager;

    public BindAccountVerificationView(Context context, BindAccountVerificationViewListener controller) {
        super(context, R.layout.activity_bind_account_verification);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout, true);
        initMobileView();//初始化手机号
        initVerificationView();//初始化验证码部分view

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController == null) return;
                mController.onBack();
            }
        });
        mTvAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController == null) return;
                mController.onAccountSelectClick();
            }
        });
        mTvConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mController == null) return;
                mController.onConfirmClick();
            }
        });
    }

    private void initMobileView(){
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On every edit the get-code button is disabled first. It is enabled again only
                // for an 11-character number that passes RegExpUtil, and only when no countdown is
                // running. For example, typing an 11th digit that fails the check shows the mobile
                // error instead.
                String mobile = s.toString();
                //当手机号修改时,获取验证码按钮禁用
                mIvClearMobile.setVisibility(ATCEmptyUtil.isEmpty(mobile) ? View.GONE : View.VISIBLE);
                mTvGetCode.setEnabled(false);
                // Runs on every edit so that the next button follows the new mobile value.
                checkConfirmStatus();
                if (!ATCEmptyUtil.isEmpty(mobile)) {
                    if (mobile.length() == 11) {
                        if(RegExpUtil.checkPhoneNumber(mobile)){
                            // Asks the controller for the account name that matches a valid
                            // number.
                            if(mController != null) mTvAccountName.setText(mController.getAccountName(mobile));
                            mTvMobileError.setVisibility(View.GONE);
                            mTvGetCode.setEnabled(mController != null && !mController.isInCountDown());
                        } else {
                            setShowMobileError();
                        }
                    }

                } else {
                    // setAccountName ignores empty text, so this relies on the default name
                    // resource being non-empty.
                    setAccountName(mContext.getString(R.string.account_def));//恢复默认账号名
                    mTvMobileError.setVisibility(View.GONE);
                }
            }
        });
        //控件清除数据
        mIvClearMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which resets the account name and
                // hides the error.
                if (mEtMobile != null) {
                    mEtMobile.setText("");
                    v.setVisibility(View.GONE);
                    mTvMobileError.setVisibility(View.GONE);
                }
            }
        });
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mController != null) mController.onGetCodeClick();
            }
        });
        // Also hooks focus changes so the icon matches whichever field is being edited.
        setEditClearLogic(mEtMobile, mIvClearMobile);
    }

    private void initVerificationView(){
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A code error is hidden only once the field is emptied, not while the user edits
                // it.
                String code = s.toString();
                mIvClearCode.setVisibility(ATCEmptyUtil.isEmpty(code) ? View.GONE : View.VISIBLE);
                checkConfirmStatus();
                if (ATCEmptyUtil.isEmpty(code)) {
                    mTvCodeError.setVisibility(View.GONE);
                }
            }
        });
        //控件清除数据
        mIvClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtCode != null) {
                    mEtCode.setText("");
                    v.setVisibility(View.GONE);
                    mTvCodeError.setVisibility(View.GONE);
                }
            }
        });
        setEditClearLogic(mEtCode, mIvClearCode);
    }

    /**
     * Losing focus hides the clear icon. Gaining focus shows it only when the field has text.
     * While typing, the text watchers control the icon instead.
     */
    private void setEditClearLogic(final EditText editText, final ImageView imageView) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    imageView.setVisibility(View.GONE);
                } else {
                    String content = editText.getText().toString();
                    if (!ATCEmptyUtil.isEmpty(content)) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The getters return an empty string when a view is missing, so the length checks in
     * checkConfirmStatus never see null.
     */
    public String getAccountName(){
        return mTvAccountName != null ? mTvAccountName.getText().toString() : "";
    }

    public String getMobile(){
        return mEtMobile != null ? mEtMobile.getText().toString() : "";
    }

    public String getCode(){
        return mEtCode != null ? mEtCode.getText().toString() : "";
    }

    /**
     *
     * @param name 账号名称
     */
    public void setAccountName(String name){
        // Empty names are ignored, so this cannot clear the field.
        if(ATCEmptyUtil.isEmpty(name)) return;
        mTvAccountName.setText(name);
    }

    /**
     * 设置手机号
     * @param mobile 手机号
     */
    public void setMobile(String mobile){
        // Non-empty text fires the mobile watcher, which updates the buttons and the account name.
        if(ATCEmptyUtil.isEmpty(mobile)) return;
        mEtMobile.setText(mobile);
    }

    /**
     * 设置验证码
     * @param code 验证码
     */
    public void setCode(String code){
        // Unlike setMobile, an empty string is accepted here and clears the field.
        if(mEtCode == null || code == null) return;
        mEtCode.setText(code);
    }

    /**
     * 显示手机号错误提示
     */
    public void setShowMobileError(){
        mTvMobileError.setVisibility(View.VISIBLE);
        mTvMobileError.setText(mContext.getString(R.string.input_right_mobile_number_please));
    }

    /**
     * 显示验证码错误信息
     * @param code 错误提示
     */
    public void setShowCodeError(String code){
        // The argument only decides whether the hint is shown; the text displayed is always the
        // fixed resource string.
        if (ATCEmptyUtil.isEmpty(code)) return;
        mTvCodeError.setVisibility(View.VISIBLE);
        mTvCodeError.setText(mContext.getString(R.string.input_right_verification_code_please));
    }

    /**
     * 设置获取验证码是否可以点击
     * @param enable true:可点击 false:置灰
     */
    public void setGetAuthCodeEnable(boolean enable){
        // The controller uses this while a countdown runs; the mobile watcher recomputes the state
        // on the next edit.
        if(mTvGetCode != null) mTvGetCode.setEnabled(enable);
    }

    /**
     * 设置获取授权码文字
     * @param text 文字
     */
    public void setGetAuthCodeText(String text){
        if(mTvGetCode != null) mTvGetCode.setText(text);
    }

    /**
     * 检查下一步按钮状态
     */
    public void checkConfirmStatus(){
        // For example, a valid 11-digit number with a 5-character code leaves the button disabled.
        // Only the code's length is checked, not its characters.
        mTvConfirmBtn.setEnabled(getMobile().length() == 11 && RegExpUtil.checkPhoneNumber(getMobile())
                && getCode().length() == 6);
    }

    public DrawerLayoutManager getDrawerLayoutManager(){
        return mDrawerLayoutManager;
    }

    /**
     * getAccountName maps a valid mobile number to the text shown as the account name.
     * isInCountDown keeps get-code disabled while a code request is still pending.
     */
    public interface BindAccountVerificationViewListener{
        void onBack();

        void onAccountSelectClick();

        void onGetCodeClick();

        void onConfirmClick();

        String getAccountName(String mobile);

        boolean isInCountDown();
    }
}
