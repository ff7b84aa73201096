/*
 * Drives the login screen. It submits credentials, and if a password fails the local strength rule
 * it prompts the user to change it instead of continuing. Otherwise it saves the user and starts
 * two loads, dealer info and permission sync, each of which sets its own flag. invokeLoginSuccess
 * proceeds only once both flags are set, then either offers a one-time fingerprint setup or goes
 * straight to the main page. A failure of either load calls invokeLoginFailed, which clears the
 * stored login info and resets the logging state. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, clears the password field on request.
 */
package com.melrilio.autotradercloud.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.RegExpUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.fingerprint.FingerPrintUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.my.model.AddressBookModel;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.user.analytics.UserAnalytics;
import com.melrilio.autotradercloud.user.bean.IDealerInfoLoadCallback;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.bean.UserPermissionsBean;
import com.melrilio.autotradercloud.user.constant.LoginConstants;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.user.view.LoginView;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.wallet.model.VipModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.fingerprintcheck.FingerPrintCheckDialog;
import com.melrilio.autotradercloud.widget.fingerprintcheck.IFingerPrintCallback;
import com.melrilio.autotradercloud.widget.toast.DropDownToast;

import java.util.List;
import java.util.Set;

@Route(path = "/app/login")
public class LoginActivity extends BaseActivity implements LoginView.LoginInterface {

    private LoginView mView;

    /**
     * Set true only by a successful dealer-info load. It is reset to false at the start of every
     * sync, so an earlier attempt cannot satisfy the check.
     */
    private boolean loadDealerInfo;

    /**
     * Set true only when the permission-change callback reports a non-empty set. The sync
     * response's own success callback leaves it untouched.
     */
    private boolean loadUserPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtil.setStatusBarTextColor(this, false);
        UIUtil.setStatusBarColor(this, UCUIResUtil.getAttrColor(this, R.attr.ucui_color_22));
        mView = new LoginView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        setAutoHideKeyKeyboardEnable(false);
        // Stored login info is cleared every time this screen is created, before the user signs in
        // again.
        UserModel.clearLocalLoginInfo();
        AppManager.getInstance().finishOters(this);
        IntentFilter intentFilter = new IntentFilter("clear_login_account_action");
        // The action string here must match the one compared in mClearAccountBR. The receiver must
        // be unregistered in onDestroy through the same manager.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mClearAccountBR, intentFilter);

        initData();
    }

    private void initData() {
        // Prefills the name saved by SPUtils.saveAccountName after an earlier successful login.
        mView.setAccountName(SPUtils.getAccountName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the helper runs only while the screen is in the
        // foreground.
        mView.getGyroScopeViewHelper().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mView.getGyroScopeViewHelper().stop();
    }

    @Override
    public void onPv() {
        UserAnalytics.PV_APP_CSY_LOGIN(this, getPageName());
    }

    @Override
    public void onBackPressedSupport() {
        // Back press calls exit() instead of the default back navigation.
        exit();
    }

    @Override
    public void login(View v, final String userName, final String passWord) {
        mView.setLogging(true);
        UserModel.login(getRequestTag(), userName, passWord, new ResponseCallback<UserBean>() {

            @Override
            public void success(UserBean userBean) {
                // Password strength is checked before anything is stored. If the check fails, the
                // prompt from passwordVerify takes over and no user data is saved.
                if (passwordVerify(userName, passWord, userBean)) {
                    if (userBean != null) {
                        // The name is saved only after the password check passes and the user is
                        // non-null, so the next onCreate prefills it.
                        SPUtils.saveAccountName(userName);
                        loginSuccessOperate(userBean);
                    } else {
                        LogUtil.e("用户信息为空");
                        UserAnalytics.C_APP_CSY_LOGIN(LoginActivity.this, getPageName(), null, false);
                    }
                }
            }

            @Override
            public void failed(int errcode, ApiException exception) {
                mView.setLogging(false);
                // The listed codes show the message inline through setError, and 2040006 does the
                // same. Any other code goes to a toast instead.
                switch (errcode) {
                    case 2040004:
                    case 2040005:
                    case 2040007:
                    case 2040008:
                    case 2040009:
                    case 2040010:
                    case 2040011:
                    case 2040012:
                        mView.setError(exception.toString());
                        break;
                    case 2040006:
                        mView.setError(exception.toString());
                        break;
                    default:
                        ToastUtil.show(exception.toString());

                }
                // Failure analytics are recorded for every failed request, whatever the code.
                UserAnalytics.C_APP_CSY_LOGIN(LoginActivity.this, getPageName(), null, false);
            }
        });
    }

    @Override
    public void goForgetPw() {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goCheckMobileNumber(this);
    }

    @Override
    public void goDealerRegister() {
        if (ClickUtil.isMultiClick()) return;
        JumpPageController.goOrdinaryWebActivity(this, LoginConstants.LOGIN_DEALER_REGISTER_URL, "", true);
    }

    /**
     * User files and saved info come before the dealer and permission sync. The remaining calls
     * run without waiting for results, and the screen stays open until both sync flags are set.
     */
    private void loginSuccessOperate(UserBean userBean) {

        // 创建文件目录
        UserModel.createUserFile(userBean.memberid);
        // 保存用户信息
        UserModel.saveUserInfo(userBean);
        //同步用户权限和获取dealer信息
        userPermissionsSyncAndGetDealerInfo();
        // 注册推送
        if (!ATCEmptyUtil.isEmpty(SPUtils.getDeviceId())) {
            // Push registration happens only when a non-empty device id is stored.
            PushModel.regPush();
        }
        // 初始化用户配置相关
        UserConfigUtil.initUserConfig();
        // 同步手机通讯录
        AddressBookModel.startSyn();
        // 加载CPL经销商信息
        UserModel.loadCPLDealerInfo();
    }

    private void userPermissionsSyncAndGetDealerInfo() {
        // Both flags are reset before either request starts, because the two can complete in
        // either order.
        loadDealerInfo = false;
        loadUserPermission = false;
        UserModel.loadDealerInfo(new IDealerInfoLoadCallback() {
            @Override
            public void success() {
                loadDealerInfo = true;
                invokeLoginSuccess();
            }

            @Override
            public void failed(String message) {
                invokeLoginFailed();
                ToastUtil.show(message);
                LogUtil.e(message);
            }
        });
        // The second callback reports only request failure. The permission set arrives through the
        // third argument, which decides success.
        UserModel.userPermissionsSync(new ResponseCallback<List<UserPermissionsBean>>() {
            @Override
            public void success(List<UserPermissionsBean> result) {
            }

            @Override
            public void failed(int errcode, ApiException exception) {
                invokeLoginFailed();
                mView.setLogging(false);
                // new Handler() uses the looper of the thread running this callback, so the toast
                // is built on a later pass of that loop rather than inside the callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        DropDownToast toast = DropDownToast.create(LoginActivity.this, mView.getRootView(), "用户权限获取失败，请重试", -1L);
                        toast.setAction("设置>");
                        toast.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
                            @Override
                            public void onClick(DropDownToast toast) {
                                toast.dismiss();
                                // Any exception from opening system settings is swallowed, so the
                                // toast action ends after dismissing without crashing the screen.
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        toast.showTop();
                    }
                });
            }
        }, new UserPermissionsManage.UserPermissionsChangeInterface() {
            @Override
            public void userPermissionsChange(boolean hasChanged, Set<Integer> permissions) {
                // A null or empty permission set counts as failure. loadUserPermission stays
                // false, so invokeLoginSuccess can never complete this attempt.
                if (permissions == null || permissions.isEmpty()) {
                    invokeLoginFailed();
                    DialogUtils.showConfirm(LoginActivity.this, "您尚无可用权限，请联系管理员为您配置功能后重新启动应用", "我知道了", null);
                } else {
                    loadUserPermission = true;
                    invokeLoginSuccess();
                }
            }
        });
    }

    /**
     * Synchronized and gated on both flags, so whichever load finishes second finishes the login.
     * For example, dealer info first gives (true, false) and nothing happens; permissions later
     * give (true, true) and it proceeds.
     */
    private synchronized void invokeLoginSuccess() {
        if (loadDealerInfo && loadUserPermission) {
            if (FingerPrintUtil.isSupport(getApplicationContext()) && !SPUtils.hasShowFingerPrintGuide()) {
                // The flag is saved before the guide is shown, so the guide is not offered again
                // even if the user cancels.
                SPUtils.setHasShowFingerPrintGuide(true);
                goFingerPrintGuide();
            } else {
                loginFinish();
            }
        }
    }

    private void loginFinish() {
        ToastUtil.show(getString(R.string.login_success));
        mView.setLogging(false);
        VipModel.Companion.setShowMemberPackagerPopWindow(true);
        JumpPageController.goMainPageFromLogin(LoginActivity.this);
        // This screen is finished after the main page starts. Success analytics are sent only when
        // dealer info is available.
        finishNoAnim();
        CZYDealerBean dealerBean = UserModel.getDealerInfo();
        if (dealerBean != null) {
            UserAnalytics.C_APP_CSY_LOGIN(LoginActivity.this, getPageName(), dealerBean, true);
        }
    }

    private void goFingerPrintGuide() {
        // Every choice ends in loginFinish. Success also turns fingerprint login on, closing
        // dismisses the dialog, and cancel shows a follow-up notice first. A failed check only
        // toasts and leaves the dialog open for another try.
        DialogUtils.showConfirm(LoginActivity.this, getString(R.string.finger_print_guide_message),
                getString(R.string.go_open), getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        final FingerPrintCheckDialog fingerPrintDialog = new FingerPrintCheckDialog(LoginActivity.this);
                        fingerPrintDialog.setPrintCallback(new IFingerPrintCallback() {
                            @Override
                            public void success() {
                                UserConfigUtil.setFingerPrintStatus(true);
                                loginFinish();
                            }

                            @Override
                            public void onClose() {
                                fingerPrintDialog.dismiss();
                                loginFinish();
                            }

                            @Override
                            public void failed(boolean isCanRetry) {
                                ToastUtil.show(isCanRetry ?
                                        getString(R.string.check_finger_print_failed_retry) :
                                        getString(R.string.check_finger_print_failed));
                            }
                        });
                        fingerPrintDialog.show();
                    }

                    @Override
                    public void cancel() {
                        DialogUtils.showConfirm(LoginActivity.this, getString(R.string.finger_print_guide_2),
                                getString(R.string.i_know), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loginFinish();
                                    }
                                });
                    }
                });
    }

    /**
     * Records failure analytics, clears the login info saved in loginSuccessOperate and re-enables
     * the form. If both loads fail, it runs twice and logs failure twice.
     */
    private void invokeLoginFailed() {
        UserAnalytics.C_APP_CSY_LOGIN(LoginActivity.this, getPageName(), null, false);
        UserModel.clearLocalLoginInfo();
        mView.setLogging(false);
    }


    /**
     * Returns true when the password passes RegExpUtil's rule. Otherwise it stops the logging
     * state, shows the change-password prompt and returns false. Confirming opens the password
     * change page with the credentials and user; cancelling clears the account and password
     * fields.
     */
    private boolean passwordVerify(final String userName, final String password, final UserBean userBean) {
        if (RegExpUtil.passwordVerify(password)) {
            return true;
        }
        mView.setLogging(false);
        DialogUtils.showConfirm(this, "亲爱的商家，我们的安全系统全新升级，检测到您的密码安全性较低，为了您的账户资金安全及客户信息安全，请您及时修改密码。",
                "修改密码", "退出登录", new IConfirmCallback() {
                    @Override
                    public void sure() {
                        JumpPageController.goPasswordModify(LoginActivity.this, userName, password, userBean);
                    }

                    @Override
                    public void cancel() {
                        if (mView != null) {
                            mView.clearAccountPwd();
                        }
                    }
                });
        return false;
    }

    private BroadcastReceiver mClearAccountBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent and action are null-checked before comparison, and only the registered
            // action clears the password.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("clear_login_account_action")) {
                    if (mView != null) {
                        mView.clearPwd();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unReg mClearAccountBR
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mClearAccountBR);
    }


}
