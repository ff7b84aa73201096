/*
 * Fills the "my" page with a time-of-day greeting, user and dealer names, a contact number, dealer
 * badges and a fingerprint-login switch, and routes taps to other pages through
 * JumpPageController. initData fills the view from UserModel and runs when the activity is
 * created, when the fragment is shown again, and on the local "refresh_my_info" broadcast. The
 * receiver is registered in onViewCreated and unregistered in onDestroyView. A broadcast that
 * arrives while the fragment is not resumed only sets needRefresh, which onResume consumes. Most
 * click handlers drop repeated taps through ClickUtil.isMultiClick before logging an analytics
 * event and navigating.
 */
package com.melrilio.autotradercloud.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.fingerprint.FingerPrintUtil;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.my.view.MyView;
import com.melrilio.autotradercloud.user.bean.DealerDiscountsInfo;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.fingerprintcheck.FingerPrintCheckDialog;
import com.melrilio.autotradercloud.widget.fingerprintcheck.IFingerPrintCallback;

import java.util.Calendar;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements MyView.MyViewInterface {
    private MyView mView;

    /**
     * Set by a refresh broadcast received while the fragment is not resumed; onResume clears it
     * and refills the view once, however many broadcasts arrived.
     */
    private boolean needRefresh;

    private BroadcastReceiver mRefreshInfo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "refresh_my_info" action and ignores null intents and actions.
            if (intent != null && intent.getAction() != null) {
                if ("refresh_my_info".equals(intent.getAction())) {
                    if (isResumed()) {
                        initData();
                    } else {
                        needRefresh = true;
                    }
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new MyView(inflater, container, this);
        return mView.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData writes into mView, which onCreateView has already created by this point.
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter("refresh_my_info");
        // Registered with the application context from ContextProvider; onDestroyView undoes it,
        // so broadcasts only arrive while the view exists.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshInfo, filter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            initData();
        }
    }


    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_MY(getContext(), getPageName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment calls onHiddenChanged rather than onResume, so the data is
        // refilled here.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void goUserInfo() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_account");
        JumpPageController.goAccountInfo(getActivity());
    }

    @Override
    public void wallet(){
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goWalletActivity(getActivity());
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void goHelpCenter() {
        BenchAnalytics.PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE(getContext(), getPageName(), 1);
        JumpPageController.goHelpCenterMain(getActivity());
    }

    @Override
    public void goVisitColleague() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_invitation");
        JumpPageController.goDownloadApp(getActivity());
    }

    @Override
    public void goContactUs(final String phoneNumber) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_contact");
        // The phone call is made only after the user confirms; cancel does nothing.
        DialogUtils.showConfirm(getActivity(), getString(R.string.is_call_phone_number, phoneNumber), new IConfirmCallback() {
            @Override
            public void sure() {
                IntentUtils.callPhone(getActivity(), phoneNumber);
            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void goCarDealer() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_instructions");
        JumpPageController.goCarDealer(getContext());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Profile fields are filled only when both user and dealer info exist. The fingerprint
        // section below runs either way.
        if (UserModel.getUserInfo() != null && UserModel.getDealerInfo() != null) {
            mView.setHello(getHelloStr());
            mView.setUsername(UserModel.getUserInfo().nickname);
            mView.setDealerName(UserModel.getDealerInfo().company);
            // The optimization badge appears only when the HIDE_OPTIMIZATION_DEALER_ICON
            // gray-release switch is off and the dealer is an optimization dealer.
            mView.setOptimizationDealerTvShow(!AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.HIDE_OPTIMIZATION_DEALER_ICON) && UserModel.getDealerInfo().isOptimizationDealer());
            // 联系电话：优先 hotline，其次负责人手机号，最后 400 客服电话
            String contactNumber;
            if (!ATCEmptyUtil.isEmpty(UserModel.getDealerInfo().hotline)) {
                contactNumber = UserModel.getDealerInfo().hotline;
            } else if (UserModel.getDealerInfo().responsibleperson != null && !ATCEmptyUtil.isEmpty(UserModel.getDealerInfo().responsibleperson.mobile)) {
                contactNumber = UserModel.getDealerInfo().responsibleperson.mobile;
            } else {
                contactNumber = getString(R.string.call_400_number);
            }
            mView.setContactUsSt(contactNumber);

            // The title is set only when non-empty; otherwise the view keeps whatever title it
            // already shows.
            if (!ATCEmptyUtil.isEmpty(UserModel.getDealerInfo().hotlinetitle)) {
                mView.setContactUsStTitle(UserModel.getDealerInfo().hotlinetitle);
            }
            mView.showWeChatSmallSecretary(false);
            mView.setAuthCarDealer(UserModel.getDealerInfo().isreputationdealer());//是否是诚信车商
        }
        // The fingerprint row is hidden on devices without support, and only supported devices
        // read the stored switch state.
        boolean support = FingerPrintUtil.isSupport(getContext());
        mView.setFingerPrintStVisible(support);
        if (support) {
            mView.setFingerPrintSwitch(UserConfigUtil.getFingerPrintStatus());
        }
    }

    /**
     * 优惠信息
     */
    private void initDiscountsInfo() {
        UserModel.getDealerDiscountsInfo(getRequestTag(), new ResponseCallback<DealerDiscountsInfo>() {
            @Override
            public void success(DealerDiscountsInfo response) {
                // A remark that is null, empty or only whitespace hides the discount area. A
                // failed request hides it too and logs the error under the page name.
                if (response != null && response.remark != null && !ATCEmptyUtil.isEmpty(response.remark.trim())) {
                    mView.switchDiscountShow(true);
                    mView.setDiscountsInfo(response.remark);
                } else {
                    mView.switchDiscountShow(false);
                }
            }

            @Override
            public void failed(int id, ApiException e) {
                mView.switchDiscountShow(false);
                LogUtil.e(getPageName(), e.toString());
            }
        });
    }

    private String getHelloStr() {
        Calendar calendar = Calendar.getInstance();
        // Converts the clock to minutes since midnight. The bands are 05:30–07:30 inclusive for
        // morning, then up to 11:30, up to 14:00 and up to 18:00; everything else, including
        // 00:00–05:29, counts as evening. E.g. 07:30 gives 450 and morning, while 07:31 gives 451
        // and forenoon.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        String hello = "";
        if (now >= getMinutes(5, 30) && now <= getMinutes(7, 30)) {
            hello = getResources().getString(R.string.my_hello_morning);
        } else if (now > getMinutes(7, 30) && now <= getMinutes(11, 30)) {
            hello = getResources().getString(R.string.my_hello_forenoon);
        } else if (now > getMinutes(11, 30) && now <= getMinutes(14, 00)) {
            hello = getResources().getString(R.string.my_hello_noon);
        } else if (now > getMinutes(14, 00) && now <= getMinutes(18, 00)) {
            hello = getResources().getString(R.string.my_hello_afternoon);
        } else {
            hello = getResources().getString(R.string.my_hello_evening);
        }
        return hello;
    }

    private int getMinutes(int hour, int min) {
        return hour * 60 + min;
    }

    @Override
    public void goWeChatSmallSecretary() {
        JumpPageController.goWechatSmallSecretary(getContext());
    }

    @Override
    public void goSettingPage() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_setup");
        JumpPageController.goSettingPage(getContext());

    }

    @Override
    public void switchFingerLogin(boolean isOpen) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_my_bioauth");
        // isOpen is the switch's current state. Turning the switch on needs a successful
        // fingerprint check in a dialog, while turning it off happens at once without a check.
        if (!isOpen) {
            final FingerPrintCheckDialog dialog = new FingerPrintCheckDialog(getActivity());
            dialog.setPrintCallback(new IFingerPrintCallback() {
                @Override
                public void success() {
                    // Dialog callbacks can arrive after the fragment is detached, and the isAdded
                    // checks keep getString and view updates from running then.
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtil.show(getString(R.string.finger_print_open));
                    mView.setFingerPrintSwitch(true);
                    // The switch and the stored status change only after a successful check. A
                    // failure leaves the dialog open and picks the retry message when the sensor
                    // is locked out.
                    UserConfigUtil.setFingerPrintStatus(true);
                    dialog.dismiss();
                }

                @Override
                public void failed(boolean lockout) {
                    if (!isAdded()) {
                        return;
                    }
                    int resId = lockout ? R.string.check_finger_print_failed_retry : R.string.check_finger_print_failed;
                    ToastUtil.show(getString(resId));
                }

                @Override
                public void onClose() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtil.show(getString(R.string.finger_print_close));
            mView.setFingerPrintSwitch(false);
            UserConfigUtil.setFingerPrintStatus(false);
        }

    }

    /**
     * 我的投诉
     */
    @Override
    public void goMyComplaints() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goComplaintList(getContext());
    }
}
