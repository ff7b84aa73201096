/*
 * Screen that binds either a default salesperson or a platform login to the current dealer for one
 * car-sync site, chosen by a type and a site id read from the launch intent. BindSaleView renders
 * the matching form and calls back onSure or onBack. onSure reads the form, validates it, builds
 * request params and sends them through CarSyncModel; on success the activity sets RESULT_OK and
 * finishes. Back navigation from the view or the system asks for confirmation before the input is
 * discarded.
 */
package com.melrilio.autotradercloud.car_sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.car_sync.bean.params.BindAccountParams;
import com.melrilio.autotradercloud.car_sync.bean.params.BindSaleParams;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.view.BindSaleView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DesUtils;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

import java.net.URLEncoder;

/**
 * 功能描述: 绑定销售/账号
 */

public class BindSaleOrAccountActivity extends BaseActivity implements BindSaleView.BindSaleViewInterface {

    /**
     * Extra key under which a successful account binding returns the bound site id to the caller.
     */
    public static String KEY_SITE_ID = "siteid";
    private BindSaleView mView;

    /**
     * Form mode, one of the Type constants; it picks which fields BindSaleView shows and which
     * branch onSure takes.
     */
    @Type
    private int mCurrentType;
    private int mCurrentSiteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Param 0 is the form type and param 1 the site id; without jump data both stay 0, so the
        // screen opens as the salesperson form for site 0.
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null) {
            mCurrentType = (int) baseJumpBean.getParam(0);
            mCurrentSiteId = (int) baseJumpBean.getParam(1);
        }
        mView = new BindSaleView(this, mCurrentType, this);
        setContentView(mView.getRootView());
        init();
    }

    private void init() {
        // Only the account form shows the platform logo, which is looked up by site id.
        if (mCurrentType == Type.ACCOUNT) {
            mView.setPlatformLogo(CarSyncModel.getLogoImg(mCurrentSiteId));
        }
    }

    @Override
    public void onSure() {
        if (mCurrentType == Type.SALE) {
            String saleName = mView.getSaleName();
            String salesmanTel = mView.getSaleMobile();
            String salesmanphone = mView.getSaleCall();
            // Only name and mobile must pass validation; the fixed-line number is sent as entered.
            if (checkBindSale(saleName, salesmanTel)) {
                BindSaleParams params = new BindSaleParams();
                params.dealer = String.valueOf(UserModel.getDealerInfo().dealerid);
                // The name is URL-encoded before sending, while the phone fields go unchanged.
                params.defSaleManName = URLEncoder.encode(saleName);
                params.defPhone = salesmanTel;
                params.defFiexLinePhone = salesmanphone;
                params.defPhoneused = "1";
                params.site = String.valueOf(mCurrentSiteId);
                // The loading indicator is cleared only on failure; on success the activity
                // finishes instead.
                mView.showLoading();
                CarSyncModel.saveSaleManInfo(getRequestTag(), params, new CarSyncModel.IBindResultCallback() {
                    @Override
                    public void success() {
                        ToastUtil.show("绑定销售成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failed(String message) {
                        mView.dismissLoading();
                        ToastUtil.show(message);
                    }
                });
            }
        } else {
            String account = mView.getAccount();
            String password = mView.getPassword();
            if (checkBindAccount(account, password)) {
                BindAccountParams params = new BindAccountParams();
                params.siteid = String.valueOf(mCurrentSiteId);
                params.dealerid = String.valueOf(UserModel.getDealerInfo().dealerid);
                params.loginname = URLEncoder.encode(account);
                // The password is sent only in its 3DES-encoded form from DesUtils, and the login
                // name is URL-encoded.
                params.password = DesUtils.encode3Des(password);
                CarSyncModel.bindAccount(getRequestTag(), params, new CarSyncModel.IBindResultCallback() {
                    @Override
                    public void success() {
                        ToastUtil.show("绑定账号成功");
                        Intent data = new Intent();
                        // Returning the site id lets the caller tell which platform was bound.
                        data.putExtra(KEY_SITE_ID, mCurrentSiteId);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void failed(String message) {
                        ToastUtil.show(message);
                    }
                });
            }
        }
    }

    private boolean checkBindAccount(String account, String password) {
        // Both fields are checked even after the first fails, so every error appears at once; a
        // valid field gets an empty message, which clears an error left from an earlier attempt.
        boolean check = true;
        if (ATCEmptyUtil.isEmpty(account)) {
            mView.setAccountError("请输入账号");
            check = false;
        } else {
            mView.setAccountError("");
        }

        if (ATCEmptyUtil.isEmpty(password)) {
            mView.setPasswordError("请输入密码");
            check = false;
        } else {
            mView.setPasswordError("");
        }
        return check;
    }

    private boolean checkBindSale(String saleName, String salesmanTel) {
        boolean check = true;
        if (ATCEmptyUtil.isEmpty(saleName)) {
            mView.setSaleNameError("请输入姓名");
            check = false;
        } else {
            mView.setSaleNameError("");
        }

        // Emptiness is tested before format, so a blank mobile gets the enter-a-number message
        // rather than the 11-digit one.
        if (ATCEmptyUtil.isEmpty(salesmanTel)) {
            mView.setSaleMobileError("请输入手机号");
            check = false;
        } else if (!RegExpUtil.checkPhoneNumber(salesmanTel)) {
            mView.setSaleMobileError("请输入11位手机号");
            check = false;
        } else {
            mView.setSaleMobileError("");
        }
        return check;
    }

    @Override
    public void onBack() {
        // Routes the view's back button through the same confirmation dialog as the system back
        // key.
        onBackPressedSupport();
    }

    /**
     * Annotation holding the two form modes: 0 selects the salesperson form and 1 the account
     * form.
     */
    public @interface Type {
        int SALE = 0;
        int ACCOUNT = 1;
    }

    @Override
    public void onBackPressedSupport() {
        // The activity finishes only on confirm; cancel leaves the screen and its entered input
        // untouched.
        DialogUtils.showConfirm(this, "请确认放弃此次填写的内容！", getString(R.string.confirm),
                getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }
}
