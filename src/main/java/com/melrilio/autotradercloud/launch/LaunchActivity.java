/*
 * Launch screen that shows an optional ad image with a skip countdown, then sends the user to the
 * login page or the main page. onCreate builds the view, sets the analytics user id when there is
 * one, registers the push services and calls check(). Once permissions are granted, the callback
 * loads config, tries auto-login, caches the permission codes and requests the ad image. A silent
 * 3.5 s timer covers the wait for the image; success replaces it with a visible countdown, and
 * failure skips at once. Timer end, skip tap, ad tap and poster return all end in skip(), which
 * stops the timer and picks the destination.
 */
package com.melrilio.autotradercloud.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.utils.SystemStatusBarUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.fingerprint.FingerPrintUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.push.GeTuiPushService;
import com.melrilio.autotradercloud.base.push.ReceivePushService;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.analytics.LaunchAnalytics;
import com.melrilio.autotradercloud.launch.bean.AppImageBean;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.launch.view.LaunchView;
import com.melrilio.autotradercloud.provider.FilterFormProvider;
import com.melrilio.autotradercloud.user.LoginManager;
import com.melrilio.autotradercloud.user.analytics.UserAnalytics;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.AppUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.fingerprintcheck.FingerPrintCheckDialog;
import com.melrilio.autotradercloud.widget.fingerprintcheck.IFingerPrintCallback;
import com.igexin.sdk.PushManager;

import java.util.Set;

public class LaunchActivity extends BaseActivity implements LaunchView.LaunchViewInterface {

    /**
     * onActivityResult resumes routing when a result comes back with this code.
     */
    private static final int REQUEST_POSTER = 1111;//海报页的请求码
    private static final int COUNT_DOWN_SECONDS = 3;
    private LaunchView mView;//显示启动页面的view
    private CountDownTimer mCountDownTimer;//启动页倒计时
    /**
     * Set only when the image request returns a non-empty img and stays null otherwise, so every
     * use of adid or url checks for null first.
     */
    private AppImageBean mAppImageBean;//启动页图片的实体类
    /**
     * skip() sends a logged-in user whose codes are null or empty to the login page instead of the
     * main page.
     */
    private Set<Integer> userPermissionCodes;//用户权限代码，为空时跳转到登录页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏相关的代码
        SystemStatusBarUtil.setStatusBar(this, false, false);
        SystemStatusBarUtil.setStatusTextColor(true, this);

        mView = new LaunchView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        // Config, login and image loading run only inside check()'s callback, so they wait until
        // the permissions are granted.
        check();
        UserBean userInfo = UserModel.getUserInfo();
        // memberid is parsed as a long only when it is present; otherwise no user id is set here.
        if (userInfo != null && !EmptyUtil.isEmpty(userInfo.memberid)) {
            CollectAgent.setUserId(Long.parseLong(userInfo.memberid));
        }

        UserAnalytics.analyticsListener.onBackToForeground(this);

        // Both push registrations use the application context, which outlives this activity once
        // it finishes.
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), ReceivePushService.class);
    }

    private void check() {
        AppUtils.checkNecessaryPermission(this, new AppUtils.IPermissionAgreeCallback() {
            @Override
            public void callBack() {
                launchInit();
                LaunchModel.initConfig();//获取config
                //启动页判断用户是否可以自动登录
                LoginManager.launchCheckLogin();
                userPermissionCodes = UserModel.getUserPermissionCodes();
                getLaunchImage();
            }
        });
    }

    /**
     * 获取广告启动页的图片
     */
    private void getLaunchImage() {
        // Silent fallback: if the image request neither succeeds nor fails within 3.5 s, this
        // timer's onFinish still calls skip(), so the screen does not hang.
        countDown(COUNT_DOWN_SECONDS, false);
        LaunchModel.getAppImage(getRequestTag(), 1, new ResponseCallback<AppImageBean>() {
            @Override
            public void success(AppImageBean o) {
                if (o != null && !EmptyUtil.isEmpty(o.img)) {
                    mAppImageBean = o;
                    mView.setImage(mAppImageBean.img);
                }
                // countDown() cancels the silent timer first, so only the visible 3 s countdown
                // remains; it runs even when no image came back.
                countDown(COUNT_DOWN_SECONDS, true);
            }

            @Override
            public void failed(int code, ApiException e) {
                // The timer is stopped before skipping so its onFinish cannot route a second time.
                stopCountTimer();
                skip();
            }
        });
    }

    /**
     * 启动页倒计时
     *
     * @param seconds   秒数
     * @param countDown 是否显示跳过倒计时
     */
    private void countDown(int seconds, boolean countDown) {
        // Only one timer exists at a time; any earlier one is cancelled before the new one is
        // created.
        stopCountTimer();
        //多加500毫秒
        if (countDown) {
            mView.setTime(getString(R.string.skip, COUNT_DOWN_SECONDS));
            // The extra 500 ms keeps the label from dropping a second early: the first tick sees
            // about 3500 ms and 3500 / 1000 = 3, whereas a 3000 ms timer could tick at 2999 ms and
            // show 2.
            mCountDownTimer = new CountDownTimer(seconds * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.d("millisUntilFinished ： " + millisUntilFinished);
                    mView.setTime(getString(R.string.skip, (int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    String adId = mAppImageBean != null && !EmptyUtil.isEmpty(mAppImageBean.adid) ? mAppImageBean.adid : "";
                    // "0" marks a skip caused by the countdown ending, while skipClick() sends "1"
                    // for a user tap; adId falls back to an empty string when there is no ad.
                    LaunchAnalytics.C_APP_CSY_STARTUP_PAGE_SKIP(LaunchActivity.this, getPageName(), adId, "0");
                    skip();
                }
            };
        } else {
            mCountDownTimer = new CountDownTimer(seconds * 1000 + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    skip();
                }
            };
        }
        mCountDownTimer.start();
    }

    private void launchInit() {
        //初始化配置筛选器表单数据
        FilterFormProvider.init(ContextProvider.getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending onFinish from calling skip() and starting a page after
        // this activity is destroyed.
        stopCountTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001 runs the permission check again so the launch flow can
        // continue.
        if (requestCode == 1001) {
            check();//权限检测
        } else if (requestCode == REQUEST_POSTER) {
            //从海报页返回后继续跳转
            skip();
        }
    }

    private void skip() {
        // The launching intent's "scheme" extra, which may be null, is passed on to the main page.
        skip(getIntent().getStringExtra("scheme"));
    }

    /**
     * 启动页跳转
     */
    private void skip(String scheme) {
        long start = System.currentTimeMillis();
        stopCountTimer();
        // A user who is not logged in, or is logged in without permission codes, goes to login.
        // Otherwise the user goes to the main page, behind a fingerprint dialog when the setting
        // is on and the device supports it.
        if (UserModel.isLogin()) {
            if (userPermissionCodes == null || userPermissionCodes.isEmpty()) {
                jump2LoginPage();
            } else {
                //只有设备支持且该功能点开启了,才做指纹验证判断
                if (UserConfigUtil.getFingerPrintStatus() && FingerPrintUtil.isSupport(getApplicationContext())) {
                    FingerPrintCheckDialog fingerPrintCheckDialog = new FingerPrintCheckDialog(this);
                    fingerPrintCheckDialog.setPrintCallback(new IFingerPrintCallback() {
                        @Override
                        public void success() {
                            fingerPrintCheckDialog.dismiss();
                            jump2MainPage(scheme);
                        }

                        @Override
                        public void failed(boolean tooMore) {
                            // A failed scan only shows a toast and leaves the dialog open for
                            // another try; tooMore selects the other message.
                            int stringRes = tooMore ? R.string.check_finger_print_failed_retry : R.string.check_finger_print_failed;
                            ToastUtil.show(getString(stringRes));
                        }

                        @Override
                        public void onClose() {
                            // Closing the dialog without a match sends the user to the login page,
                            // not the main page.
                            fingerPrintCheckDialog.dismiss();
                            jump2LoginPage();
                        }
                    });
                    fingerPrintCheckDialog.show();
                } else {
                    jump2MainPage(scheme);
                }
            }
        } else {
            jump2LoginPage();
        }

        // The measured time covers only the work done in this call; the fingerprint callbacks run
        // later and are not counted.
        long end = System.currentTimeMillis();
        long duration = end - start;
        LogUtil.i("skip", "duration:" + duration);
    }

    @Override
    public void onBackPressedSupport() {
        //启动页禁止返回键
    }

    @Override
    public void skipClick() {
        String adId = mAppImageBean != null && !EmptyUtil.isEmpty(mAppImageBean.adid) ? mAppImageBean.adid : "";
        LaunchAnalytics.C_APP_CSY_STARTUP_PAGE_SKIP(LaunchActivity.this, getPageName(), adId, "1");
        stopCountTimer();
        skip();
    }

    @Override
    public void goLaunchImage() {
        // Repeated taps within the multi-click window are ignored, so only one navigation starts.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        //添加跳转逻辑
        if (mAppImageBean != null && !EmptyUtil.isEmpty(mAppImageBean.url)) {
            // The countdown is stopped so it cannot route away while the ad target is open.
            stopCountTimer();
            LaunchAnalytics.C_APP_CSY_STARTUP_PAGE_ENTER(this, getPageName(), mAppImageBean.adid);

            // An ad url that contains the app's own scheme string stays inside the app. A path of
            // "/launch" just continues with the intent's scheme, and any other path is passed to
            // the main page as the scheme.
            if (mAppImageBean.url.contains(getString(R.string.scheme))) {
                Uri uri = Uri.parse(mAppImageBean.url);
                String path = uri.getPath();
                if (path != null && "/launch".equals(path)) {
                    //解析到启动页，直接跳转
                    skip();
                } else {
                    //进行正常解析
                    skip(mAppImageBean.url);
                }
            } else {
                if (!mAppImageBean.url.startsWith("http")) {
                    mAppImageBean.url = "http://" + mAppImageBean.url;
                }
                JumpPageController.goPosterWebActivity(this, mAppImageBean.url, "", REQUEST_POSTER);
            }
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountTimer() {
        // Nulling the field makes repeated calls harmless, and several paths call this more than
        // once for the same timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Both jump methods start the target page and then close this screen through finishNoAnim().
     */
    private void jump2MainPage(String scheme) {
        JumpPageController.goMainPage(this, scheme);
        finishNoAnim();
    }

    private void jump2LoginPage() {
        JumpPageController.goLaunchLoginPage(this);
        finishNoAnim();
    }

}
