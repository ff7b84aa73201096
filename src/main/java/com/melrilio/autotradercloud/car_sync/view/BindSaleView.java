/*
 * Builds a form screen in one of two modes chosen at construction: type 0 inflates the
 * sales-person layout, and any other value inflates the third-party account layout. The mode
 * decides which fields get required-style titles. A caller reads the trimmed field values through
 * the getters and pushes validation messages back through the set…Error methods. Back and confirm
 * taps are forwarded to the BindSaleViewInterface controller; when the controller is null, both
 * taps do nothing.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.inputview.ATCInputView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

public class BindSaleView extends BaseView implements View.OnClickListener {

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.iv_platform)
    private ImageView iv_platform;
    @FindView(R.id.input_account)
    private ATCInputView input_account;
    @FindView(R.id.input_password)
    private ATCInputView input_password;
    @FindView(R.id.input_mobile)
    private ATCInputView input_mobile;
    @FindView(R.id.input_sale_name)
    private ATCInputView input_sale_name;
    @FindView(R.id.input_sale_call)
    private ATCInputView input_sale_call;
    @FindView(R.id.ub_sure)
    private UCButton ub_sure;

    /**
     * May be null; each callback checks it before use.
     */
    private BindSaleViewInterface mController;
    // 0：绑定销售 1：绑定第三方账户
    private int mCurrentType;

    public BindSaleView(Context context, int currentType, BindSaleViewInterface controller) {
        // Any value other than 0 selects the account layout, so 2 behaves like 1.
        super(context, currentType == 0 ? R.layout.activity_bind_sale : R.layout.activity_bind_account);
        mController = controller;
        // Must be set before initView runs, because initView branches on it.
        mCurrentType = currentType;
        initView();
    }

    @Override
    public void initView() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // Only the two fields of the active mode get titles; the fixed-line phone field gets none
        // here.
        if (mCurrentType == 0) {//绑定销售
            input_sale_name.setTitle(StringUtils.toNecessaryRight(mContext.getString(R.string.name)));
            input_mobile.setTitle(StringUtils.toNecessaryRight(mContext.getString(R.string.mobile)));
        } else {//绑定第三方账户
            input_account.setTitle(StringUtils.toNecessaryRight(mContext.getString(R.string.account)));
            input_password.setTitle(StringUtils.toNecessaryRight(mContext.getString(R.string.password)));
        }
        ub_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated rapid taps are dropped, so the controller sees one confirm.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (view.getId() == R.id.ub_sure) {
            if (mController != null) {
                mController.onSure();
            }
        }
    }

    /**
     * 设置平台logo
     */
    public void setPlatformLogo(@DrawableRes int resId) {
        // Skipped when the field holds no view, which leaves the logo unchanged.
        if (iv_platform != null) {
            iv_platform.setImageResource(resId);
        }
    }

    /**
     * 以下为绑定销售
     */
    /**
     * 获取销售名字
     */
    public String getSaleName() {
        // The value is trimmed, so an entry of only spaces comes back empty.
        return input_sale_name.getValue().trim();
    }

    /**
     * 设置销售名字错误
     */
    public void setSaleNameError(String error) {
        setError(input_sale_name, error);
    }

    /**
     * 获取销售手机号
     */
    public String getSaleMobile() {
        return input_mobile.getValue().trim();
    }

    /**
     * 设置销售手机号错误
     */
    public void setSaleMobileError(String error) {
        setError(input_mobile, error);
    }

    /**
     * 获取销售固定电话
     */
    public String getSaleCall() {
        return input_sale_call.getValue().trim();
    }

    /**
     * 以下为绑定第三方账户
     */
    /**
     * 获取账号名
     */
    public String getAccount() {
        return input_account.getValue().trim();
    }

    /**
     * 设置账号错误
     */
    public void setAccountError(String error) {
        setError(input_account, error);
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return input_password.getValue().trim();
    }

    /**
     * 设置密码错误
     */
    public void setPasswordError(String error) {
        setError(input_password, error);
    }

    /**
     * Always stores the message but shows it only when it is non-empty, so passing null or an
     * empty value hides an earlier error.
     */
    private void setError(ATCInputView input, String error) {
        input.setError(error);
        input.setErrorVisible(!ATCEmptyUtil.isEmpty(error));
    }

    /**
     * onSure fires from the confirm button only after the multi-click check passes, and onBack
     * fires from the top bar.
     */
    public interface BindSaleViewInterface {

        void onBack();

        void onSure();
    }

}
