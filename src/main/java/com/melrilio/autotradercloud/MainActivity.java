/*
 * Builds the main view and selects the bench tab, which adds its page. It then reads the jump
 * bean, fires the start-up requests and follows any link it was given. A tab change comes back
 * from MainView through onTabSelected. That method adds a page the first time by its tag, shows it
 * later, and hides every other page in a single transaction. Scan results arrive over EventBus
 * between onCreate and onDestroy. A second back press within two seconds exits.
 */
package com.melrilio.autotradercloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.push.model.PushModel;
import com.melrilio.autotradercloud.bench.BenchNewFragment;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.LocalPushReceiver;
import com.melrilio.autotradercloud.market.MarketCarFragment;
import com.melrilio.autotradercloud.my.MessageCenterFragment;
import com.melrilio.autotradercloud.my.MyFragment;
import com.melrilio.autotradercloud.my.util.MessageCenterUtil;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.upgradeapp.UpgradeAppManager;
import com.melrilio.autotradercloud.util.SPUtils;
import com.melrilio.autotradercloud.web.model.WebViewModel;
import com.melrilio.ucocr.qrcode.bean.ScanResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: the tab pages (work bench, messages, cars, me), each made once and
 * then shown or hidden. On entry it follows the link it was opened with, checks for a new
 * version, loads the gray release switches and sets the daily today report reminder. While it
 * lives it takes the codes that the scanner reads for no page of its own (source 0: the bench's
 * 扫一扫, the /scanqrcode link, 重新扫码) to the scan login check.
 */
public class MainActivity extends BaseActivity implements MainView.MainViewInterface {
    /**
     * Milliseconds within which a second back press exits instead of showing the toast again.
     */
    private static final long EXIT_INTERVAL = 2000;
    /**
     * Page tags indexed by tab number. Their order must match the MainView TAB_ constants (0 bench
     * to 3 me), because onTabSelected uses one index both to find a tag here and to call
     * createTab.
     */
    private static final String[] TAGS = {"tab_bench", "tab_message", "tab_market", "tab_my"};

    private MainView mView;
    private long mLastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MainView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        // setCurrentTab calls onTabSelected at once, so the bench page is already added before the
        // link below is followed.
        mView.setCurrentTab(MainView.TAB_BENCH);

        BaseJumpBean jumpBean = getIntentData();
        String scheme = null;
        boolean fromLogin = false;
        // Any other bean, or none, leaves the link null and fromLogin false, and that case is
        // handled as an automatic login.
        if (jumpBean instanceof JumpMainBean) {
            scheme = ((JumpMainBean) jumpBean).getScheme();
            fromLogin = ((JumpMainBean) jumpBean).isFromLogin();
        }
        // A login registers the device for push itself; an automatic login does it here.
        if (!fromLogin) {
            PushModel.regPush();
        }
        AppGrayReleaseManage.updateAppGrayReleaseInfo();
        // the offline H5 packages that web pages such as the data compass are served from
        WebViewModel.updateOfflinePackage();
        LocalPushReceiver.scheduleTodayReport(this);
        UpgradeAppManager.getInstance()
                .setmBulder(new UpgradeAppManager.Bulder(this).setWifiActiveDownload(true).setShowDialog(true))
                .requestCheckUpgrade();
        // The link is followed only after the screen is built and the start-up requests have been
        // sent, so the screen it opens sits above the main screen.
        if (!TextUtils.isEmpty(scheme)) {
            SchemeUtil.startScheme(this, scheme, null);
        }
        // Registered last and unregistered in onDestroy, so the bus never keeps a destroyed
        // activity as a subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanResultBean resultBean) {
        // Source 1 (order create) and 2 (video coupon check) are taken by their own pages.
        if (resultBean != null && resultBean.source == 0) {
            JumpPageController.goScanLoginCheckActivity(this, resultBean);
        }
    }

    @Override
    public void onTabSelected(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // findFragmentByTag also finds pages the fragment manager restored after the activity
            // was recreated, so they are shown again rather than added a second time.
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(mView.getContentId(), createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss lets a tab switch go through even after the activity's state has
        // been saved. The switch may then not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case MainView.TAB_MESSAGE:
                return new MessageCenterFragment();
            case MainView.TAB_MARKET:
                return new MarketCarFragment();
            case MainView.TAB_MY:
                return new MyFragment();
            case MainView.TAB_BENCH:
            default:
                // An unknown index falls back to the bench page.
                return new BenchNewFragment();
        }
    }

    /**
     * Shows the red dot of the message tab while messages are unread.
     *
     * @param noSeeOnlineMsg whether the online service has unseen messages
     */
    public void setIsShowMsgRedDot(boolean noSeeOnlineMsg) {
        // The dot is decided from the message list kept in SPUtils together with the
        // online-service flag. MessageCenterUtil sets it on mView.
        MessageCenterUtil.setIsShowRedDot(this, SPUtils.getMessageCenterList(), mView, noSeeOnlineMsg);
    }

    @Override
    public void onBackPressedSupport() {
        long now = System.currentTimeMillis();
        // Example: mLastBackTime starts at 0, so the first press always stores the time and
        // toasts. A press at 1500 ms after that one exits. A press at 2500 ms stores the new time
        // and toasts again.
        if (now - mLastBackTime < EXIT_INTERVAL) {
            exit();
        } else {
            mLastBackTime = now;
            ToastUtil.show(getString(R.string.press_again_exit));
        }
    }
}
