/*
 * Drives the workbench home screen: it builds a fixed, ordered set of content blocks and refreshes
 * them on pull-down, on resume and on local broadcasts named after each block. It routes search,
 * menu, report and wallet clicks to other pages, with analytics and permission checks. Each time
 * the page is resumed visible or refreshed, three status requests fill shared readiness flags that
 * gate a single top banner. A popup pipeline also runs: a registration-protocol check, a
 * member-package check and a protocol read-status check, then a chain of today-report, activity
 * and ad popups that stops at the first one shown. The shared field mBenchDialog keeps the chain
 * from opening another popup, and onStart clears it once that dialog has closed.
 */
package com.melrilio.autotradercloud.bench;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.atclibrary.base.AppManager;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.JudgeCpmBean;
import com.melrilio.autotradercloud.bench.block.AbsBenchBlock;
import com.melrilio.autotradercloud.bench.block.BenchArticleRecommendBlock;
import com.melrilio.autotradercloud.bench.block.BenchBusinessMarketBlock;
import com.melrilio.autotradercloud.bench.block.BenchC1ClueBlock;
import com.melrilio.autotradercloud.bench.block.BenchCompassBlock;
import com.melrilio.autotradercloud.bench.block.BenchExpressEnterBlock;
import com.melrilio.autotradercloud.bench.block.BenchHeaderBlock;
import com.melrilio.autotradercloud.bench.block.BenchTodayScheduleBlock;
import com.melrilio.autotradercloud.bench.block.BenchToolsBlock;
import com.melrilio.autotradercloud.bench.block.LookingCarBlock;
import com.melrilio.autotradercloud.bench.block.PersonalCarPackageBlock;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.model.RegisterProtocolModel;
import com.melrilio.autotradercloud.bench.view.BenchNewView;
import com.melrilio.autotradercloud.bench.widget.RegisterProtocolDialog;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.melrilio.autotradercloud.commercial_college.model.BusinessReportModel;
import com.melrilio.autotradercloud.datacenter.view.TodayReportDialog;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.bean.AppImageBean;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.little_video.bean.DealerActivityPopTimeBean;
import com.melrilio.autotradercloud.little_video.model.LittleVideoModel;
import com.melrilio.autotradercloud.newcpl.NewCPLAnnouncementDialog;
import com.melrilio.autotradercloud.newcpl.NewCPLModel;
import com.melrilio.autotradercloud.newcpl.ProtocolRecordBean;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.analytics.ScanLoginAnalytics;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.wallet.MemberPackagerOrderActivity;
import com.melrilio.autotradercloud.wallet.MemberPackagerProtocolActivity;
import com.melrilio.autotradercloud.wallet.model.VipModel;
import com.melrilio.autotradercloud.widget.dialog.ATCImageDialog;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台首页
 */
public class BenchNewFragment extends BaseFragment implements BenchNewView.BenchNewInterface {

    /**
     * Kept so showBenchDialog and showRegisterProtocolDialog can skip creating the protocol dialog
     * again while one is on screen.
     */
    private RegisterProtocolDialog mRegisterProtocolDialog;//协议

    /**
     * View wrapper created in onCreateView; every block, tip and loading call goes through it, so
     * nothing here may run before onCreateView.
     */
    private BenchNewView mView;
    /**
     * The popup opened by the chain in executeSequencesDialog (today report, activity image or ad
     * image). While it is non-null each chain step returns without completing, so later popups
     * wait; onStart resets it to null once the dialog is no longer showing.
     */
    private Dialog mBenchDialog;

    /**
     * Created lazily once by showNewCPLAnnouncementDialog and reused, so its listeners are
     * attached a single time.
     */
    private NewCPLAnnouncementDialog mNewCPLAnnouncementDialog;
    /**
     * Last workbench warning from handleTopTip, or null after a failed request; its warn type
     * decides whether the banner shows the protocol status bar.
     */
    private ProtocolRecordBean mProtocolRecordBean;
    /**
     * Latest protocol read status from showDialogBefore; read by the banner logic, by the CXLM
     * popup guard and as a fallback for the announcement dialog's confirmation mode.
     */
    private ShowProtocolReadStatusBean mProtocolReadStatusBean;
    /**
     * Once set, showCXLMAlertDialog returns early, so at most one CXLM dialog is created per
     * fragment instance.
     */
    private CXLMAlertDialog mCXLMAlertDialog;// cxlm弹窗类实例
    /**
     * Reset to false by handleTopTip; both the CPL dealer-info callback and the workbench-warning
     * callback set it true, on success or failure.
     */
    private boolean loadCPL;//cpl接口是否加载完
    /**
     * Reset to false by handleTopTip and set true when the business-report request returns, on
     * success or failure.
     */
    private boolean loadReport;//报告接口是否加载完
    /**
     * Starts true so the banner is not held back when showDialogBefore skips its request; it is
     * false only while the protocol read-status request is in flight.
     */
    private boolean loadNewCPLStatus = true;//最新协议接口是否加载完

    //监听区块刷新action并刷新
    private List<String> needRefreshBlockList = new ArrayList<>();
    /**
     * Keys are block names that double as local-broadcast actions; LinkedHashMap keeps insertion
     * order, so blocks are handed to the view and refreshed in the order initData puts them.
     */
    private Map<String, AbsBenchBlock> mShowData = new LinkedHashMap<>();//已展示区块

    /**
     * Builds the view wrapper with this fragment as its callback interface and returns its root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new BenchNewView(inflater, container, this);
        return mView.getRootView();
    }

    /**
     * Blocks are created and the receiver registered here, after the view exists, because initData
     * adds blocks to mView; the page-view event is logged once per view creation.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        registerRefreshBr();
        BenchAnalytics.commonPVEvent(getContext(), getPageName(), "pv_app_czy_firstpage");
    }

    /**
     * Dropping a dismissed popup lets the next popup chain run; without this a closed dialog would
     * keep every chain step returning early.
     */
    @Override
    public void onStart() {
        super.onStart();
        //处理关闭弹框
        if (mBenchDialog != null && !mBenchDialog.isShowing()) {
            mBenchDialog = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //处理区块刷新
        needRefreshBlockList.add("bench_today_schedule");
        if (!ATCEmptyUtil.isEmpty(needRefreshBlockList)) {
            for (String action : needRefreshBlockList) {
                onRefresh(action);
            }
            needRefreshBlockList.clear();
        }
        // Popups and the top banner are only requested while the fragment is visible, so a hidden
        // tab does not start them on resume.
        if (!isHidden()) {
            // 展示工作台弹窗
            showBenchDialog();
            //请求顶部tip数据，每次切回来都请求
            handleTopTip();
        }
    }

    /**
     * Called by the base class when its refresh action arrives; here that reloads every block, the
     * popup pipeline and the banner.
     */
    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        //当收到消息后会走到这
        onRefresh();
    }

    /**
     * The action the base class listens for; after a member-package payment it leads to
     * onBaseRefresh and so to a full refresh.
     */
    @Override
    public String getRefreshAction() {
        return MemberPackagerOrderActivity.Companion.getACTION_MEMBER_PACKAGER_PAY();
    }

    /**
     * 初始化区块并注册刷新广播
     */
    private void initData() {
        //页面数据展示，注册更新区块的广播监听
        mShowData.put("bench_header", new BenchHeaderBlock(getContext(), this));
        mShowData.put("bench_today_schedule", new BenchTodayScheduleBlock(getContext(), this));
        mShowData.put("bench_express_enter", new BenchExpressEnterBlock(getContext(), this));
        mShowData.put("personal_car_package", new PersonalCarPackageBlock(getContext(), this));
        mShowData.put("looking_car", new LookingCarBlock(getContext(), this));
        mShowData.put("bench_compass", new BenchCompassBlock(getContext()));
        mShowData.put("c1_clue_intrduce", new BenchC1ClueBlock(getContext()));
        mShowData.put("bench_business_market", new BenchBusinessMarketBlock(getContext(), this));
        mShowData.put("bench_tools", new BenchToolsBlock(getContext(), this));
        mShowData.put("bench_article_recommend", new BenchArticleRecommendBlock(getContext(), this));
        // Blocks reach the view in map order; the view gets its own list built from the map's
        // values.
        mView.addBlockList(new ArrayList<>(mShowData.values()));
        // Each block key is registered as an action, so a broadcast carrying a block name
        // refreshes just that block through mRefreshItemBR.
        IntentFilter intentFilter = new IntentFilter();
        for (String action : mShowData.keySet()) {
            intentFilter.addAction(action);
        }
        //同时接收灰度变更广播
        intentFilter.addAction("ACTION_APP_GRAY_CHANGE");
        // Registered on the application context; onDestroyView unregisters it, which is the
        // pairing this fragment relies on.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Queued single-block refreshes are dropped because every block is reloaded below anyway.
        needRefreshBlockList.clear();
        for (AbsBenchBlock block : mShowData.values()) {
            block.refreshBlockData(getRequestTag());
        }
        // The view's refresh status is cleared after a fixed one-second delay rather than when the
        // block requests finish.
        mView.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.clearStatus();
            }
        }, 1000);
        // 展示工作台弹窗
        showBenchDialog();
        //请求顶部tip数据
        handleTopTip();
    }

    /**
     * Picks the hint from the two search permissions: both or neither give the generic hint, only
     * customer search gives the customer hint, only stock search gives the car hint.
     */
    @Override
    public String getSearchHintText() {
        String defaultHintText = getContext().getString(R.string.search_bench);
        if (canSearchCustomer() && canSearchStock()) {
            return defaultHintText;
        } else if (canSearchCustomer()) {
            return getContext().getString(R.string.search_customer);
        } else if (canSearchStock()) {
            return getContext().getString(R.string.search_cars);
        }
        return defaultHintText;
    }

    /**
     * 客户搜索权限
     */
    private boolean canSearchCustomer() {
        // Customer search needs a single permission code.
        return UserPermissionsManage.hasPermission(6000101);
    }

    /**
     * 库存搜索权限
     */
    private boolean canSearchStock() {
        // Stock search needs the first code plus at least one of the other two; for example
        // 1000001 with 2000102 passes, while 2000101 with 2000102 alone does not.
        return UserPermissionsManage.hasPermission(1000001) &&
                (UserPermissionsManage.hasPermission(2000101) ||
                        UserPermissionsManage.hasPermission(2000102));
    }

    @Override
    public void goSearch() {
        // The permission check comes before the double-click guard, so a user without either
        // search permission sees the dialog on every tap.
        if (!canSearchStock() && !canSearchCustomer()) {
            DialogUtils.showConfirm(getActivity(), getString(R.string.no_permission), getString(R.string.i_know), null);
            return;
        }
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goBenchSearch(getActivity());
    }

    @Override
    public void showNoPermissionDialog() {
        DialogUtils.showConfirm(getActivity(), getString(R.string.you_have_not_this_permission),
                getString(R.string.i_know), null);
    }

    /**
     * Empty urls and rapid repeat taps are ignored; known paths log their click event, the
     * customer and approval creation paths stop with a permission dialog when rights are missing,
     * and the rest go on to navigation.
     */
    @Override
    public void onMenuItemClick(String jumpUrl, int entrance) {
        if (ClickUtil.isMultiClick() || ATCEmptyUtil.isEmpty(jumpUrl)) {
            return;
        }
        switch (jumpUrl) {
            case "/scanqrcode":
                ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN(getContext());
                break;
            case "/stockcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createcar");
                break;
            case "/crmcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createcustomer");
                // Creating a customer is allowed with either of two permission codes.
                if (!UserPermissionsManage.hasPermission(6000101) &&
                        !UserPermissionsManage.hasPermission(6000102)) {
                    showNoPermissionDialog();
                    return;
                }
                break;
            case "/approvalcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createapproval");
                if (!UserPermissionsManage.hasPermission(3000201)) {
                    showNoPermissionDialog();
                    return;
                }
                break;
            case "/buycarvinscan":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_scb_input");
                break;
        }
        // The video entry is the one path not handed to the scheme router; it sets the video
        // source to 3 before opening little-video creation from this fragment.
        if (jumpUrl.equals("/createvideo")) {//创建小视频入口
            CarVideoModel.setFrom(3);
            JumpPageController.goCreateLittleVideo(this, 0L, false);
        } else {
            // 跳转协议解析
            SchemeUtil.startPath(getActivity(), jumpUrl, null);
        }
    }

    /**
     * Logs the shared manage-entrance event with position 2 before opening the business report
     * detail; goTodayReport logs the same event with position 1.
     */
    @Override
    public void goManageReport() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Map<String, String> map = BenchAnalytics.getCommonParams();
        map.put("position", "2");
        BenchAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_workbench_manage_entrance", map);
        //查看经营报告详情
        JumpPageController.goBusinessReportDetail(getActivity(), 5);
    }

    @Override
    public void goTodayReport() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        Map<String, String> map = BenchAnalytics.getCommonParams();
        map.put("position", "1");
        BenchAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_workbench_manage_entrance", map);
        //跳转今日报告详情页
        JumpPageController.goTodayReport(getActivity(), 4);
    }

    /**
     * 请求顶部tip 数据
     */
    private void handleTopTip() {
        // Resets two of the three readiness flags and fires three requests in parallel; each
        // callback marks its flag and calls invokeShowTopToastLogic, which acts only once all
        // flags are true. Results are saved through UserConfigUtil or kept in mProtocolRecordBean
        // for the banner to read.
        loadCPL = false;
        loadReport = false;
        //cpl 类型的状态
        UserModel.getCPLDealerInfo(getRequestTag(), new ResponseCallback<CplStatusBean>() {
            @Override
            public void success(CplStatusBean bean) {
                // A null result leaves the previously saved dealer info in place.
                if (bean != null) {
                    UserConfigUtil.saveCPLDealerInfo(bean);
                }
                loadCPL = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException error) {
                loadCPL = true;
                invokeShowTopToastLogic();
            }
        });
        //经营报告
        BusinessReportModel.getReportList(getRequestTag(), new ResponseCallback<ReportQuarterList>() {
            @Override
            public void success(ReportQuarterList bean) {
                mView.dismissLoading();
                // Only a non-empty report list is saved, so an empty answer keeps the last stored
                // list for the banner.
                if (bean != null && !EmptyUtil.isEmpty(bean.reports)) {
                    UserConfigUtil.saveBusinessReportList(bean);
                }
                loadReport = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException error) {
                loadReport = true;
                invokeShowTopToastLogic();
            }
        });
        //工作台提醒
        NewCPLModel.getWorkbenchWarn(getRequestTag(), new ResponseCallback<ProtocolRecordBean>() {
            @Override
            public void success(ProtocolRecordBean bean) {
                mProtocolRecordBean = bean;
                loadCPL = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException error) {
                mProtocolRecordBean = null;
                loadCPL = true;
                invokeShowTopToastLogic();
            }
        });
    }

    /**
     * Acts only when loadCPL, loadReport and loadNewCPLStatus are all true; the update is posted
     * to the root view's message queue so it runs on the UI thread after the current callback.
     */
    private void invokeShowTopToastLogic() {
        if (loadCPL && loadReport && loadNewCPLStatus) {
            mView.getRootView().post(new Runnable() {
                @Override
                public void run() {
                    //每次先重置，避免展示旧数据
                    mView.dismissTopTip();
                    ReportQuarterList bean = UserConfigUtil.getBusinessReportList();
                    //先展示新cpl状态
                    if (mProtocolReadStatusBean != null && mProtocolReadStatusBean.isShowPromptBar()) {
                        mView.showNewCPLPromptBar();
                    } else if (mProtocolRecordBean != null && (mProtocolRecordBean.getWarn_type() == 1
                            || mProtocolRecordBean.getWarn_type() == 2
                            || mProtocolRecordBean.getWarn_type() == 3
                            || mProtocolRecordBean.getWarn_type() == 5)) {
                        mView.showPCLStatus(mProtocolRecordBean);
                    } else if (bean == null || EmptyUtil.isEmpty(bean.reports) || !UserConfigUtil.isBusinessReportOpen()) {
                        mView.dismissTopTip();
                    } else {
                        // The stored close time is in milliseconds and the report toast stays
                        // hidden for seven days after it, since 60*60*24*7*1000 is 604,800,000 ms.
                        // For example, a close three days ago is later than now minus seven days,
                        // so the method returns with the banner already cleared.
                        String closeTime = UserConfigUtil.getString("key_business_report_close_time");
                        if (!TextUtils.isEmpty(closeTime)
                                && Long.valueOf(closeTime) > (System.currentTimeMillis() - 60 * 60 * 24 * 7 * 1000)) {
                            return;
                        }
                        String totalTimeStr = getReportToastMessage(bean);
                        mView.showTipToast(totalTimeStr, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mView.dismissTopTip();
                                JumpPageController.goBusinessReportDetail(getContext(), 5);
                            }
                        });
                    }
                }
            });
        }
    }

    @NonNull
    private String getReportToastMessage(ReportQuarterList bean) {
        // Wraps the report period text from BusinessReportModel into the toast message.
        return "您的" + BusinessReportModel.getReportTotalTimeStr(bean) + "经营诊断，点击查看";
    }

    @Override
    public void goWallet(int statisType) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // A statisType of 2 opens marketing management; every other value opens the wallet.
        if (statisType == 2) {
            JumpPageController.goMarketingManagementActivity(getContext());
        } else {
            JumpPageController.goWalletActivity(getActivity());
        }
        // The analytics type is remapped: 1 becomes 3, 2 becomes 4, 3 becomes 1, 5 becomes 2, and
        // anything else 0.
        int type;
        if (statisType == 1) {
            type = 3;
        } else if (statisType == 2) {
            type = 4;
        } else if (statisType == 3) {
            type = 1;
        } else if (statisType == 5) {
            type = 2;
        } else {
            type = 0;
        }
        BenchAnalytics.C_APP_CZY_WORKBENCH_YELLOWSTRIP(getActivity(), getPageName(),
                type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //录制视频返回后跳转发布页
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            JumpPageController.goVideoPublishNewForFragment(this, VideoJSEvent.getVideoBeanByIntent(data), 109);
        }
    }

    /**
     * Block-name actions refresh only that block, at once if the fragment is resumed and otherwise
     * queued for onResume; the gray-release change action rebuilds the view and reloads
     * everything.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (mShowData.keySet().contains(intent.getAction())) {
                if (isResumed()) {
                    onRefresh(intent.getAction());
                } else {
                    // The queue is a list, so the same action received twice while paused triggers
                    // two refreshes on resume.
                    needRefreshBlockList.add(intent.getAction());
                }
            } else if (intent.getAction().equals("ACTION_APP_GRAY_CHANGE")) {
                //灰度变更时刷新界面
                mView.initView();
                onRefresh();
            }
        }
    };

    /**
     * Unknown actions are ignored because the map lookup returns null.
     */
    private void onRefresh(String action) {
        AbsBenchBlock block = mShowData.get(action);
        if (block != null) {
            block.refreshBlockData(getRequestTag());
        }
    }

    /**
     * Only the hide transition cancels requests with AbsBenchBlock's tag; becoming visible again
     * starts nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时取消网络请求
        if (hidden) {
            HttpUtil.cancel(AbsBenchBlock.getRequestTag());
        }
    }

    /**
     * Cancels pending block requests and removes the receiver registered in initData, so
     * broadcasts stop reaching a fragment without a view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtil.cancel(AbsBenchBlock.getRequestTag());
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    /**
     * Entry to the popup pipeline; it returns at once while the registration protocol dialog is
     * showing. Otherwise the protocol check runs, and its callback, called directly or later by
     * the dialog, chooses between the member-package protocol page and showDialogBefore.
     */
    private void showBenchDialog() {
        if (mRegisterProtocolDialog != null && mRegisterProtocolDialog.isShowing()) {
            return;
        }
        showRegisterProtocolDialog(new RegisterProtocolDialog.ICallback() {
            @Override
            public void callBack() {
                // When the member-package popup is enabled, a flag of 1 opens the protocol page
                // unless that activity already exists; any other answer or a failure goes on to
                // showDialogBefore.
                if (VipModel.Companion.isShowMemberPackagerPopWindow()) {
                    VipModel.Companion.getNeedPopWindow(getRequestTag(), new ResponseCallback<JsonObject>() {
                        @Override
                        public void success(JsonObject data) {
                            if (data != null && data.has("flag") && data.get("flag").getAsInt() == 1) {
                                if(!AppManager.getInstance().existActivity(MemberPackagerProtocolActivity.class)) {
                                    JumpPageController.goMemberPackagerProtocolActivity(getContext(), true);
                                }
                            } else {
                                // Routing a non-1 answer through failed keeps a single path to
                                // showDialogBefore.
                                failed(-1, null);
                            }
                        }

                        @Override
                        public void failed(int code, ApiException error) {
                            showDialogBefore();
                        }
                    });
                } else {
                    showDialogBefore();
                }
            }
        });
    }

    /**
     * 查询 最新协议 CXLM信件 状态
     * 已同意最新协议、已同意CXLM信件。不请求
     * 否则，接口请求。根据接口数据是否弹窗。
     */
    private void showDialogBefore() {
        //已同意最新协议、已同意CXLM信件。不请求
        if (NewCPLModel.isConsentNewCPL() && (BenchModel.isConsentCXLMLetter())) {
            // With both consents already recorded locally, the read-status request is skipped and
            // the popup chain runs directly, leaving loadNewCPLStatus unchanged.
            executeSequencesDialog();
        } else {
            // Holds the top banner back until the read status arrives, so the banner can give the
            // protocol prompt bar priority.
            loadNewCPLStatus = false;
            //查询
            NewCPLModel.getShowProtocolReadStatus(getRequestTag(), new ResponseCallback<ShowProtocolReadStatusBean>() {
                @Override
                public void success(ShowProtocolReadStatusBean bean) {
                    loadNewCPLStatus = true;
                    mProtocolReadStatusBean = bean;
                    if (bean != null) {
                        //是否弹窗
                        if (bean.isShowPromptDialog()) {
                            showNewCPLAnnouncementDialog(bean);
                        } else if (UserModel.getDealerInfo().isAllianceDealer() && bean.isShowCXLMLetter()) {
                            showCXLMAlertDialog();
                        } else {//弹窗逻辑
                            executeSequencesDialog();
                        }
                    } else {
                        // A null body is handled like a failure, which sets the flag and runs the
                        // chain; the banner check then runs once more below.
                        failed(-1, null);
                    }
                    invokeShowTopToastLogic();
                }

                @Override
                public void failed(int i, ApiException e) {
                    loadNewCPLStatus = true;
                    executeSequencesDialog();
                }
            });
        }
    }


    /**
     * Each step completes only when it shows nothing, and andThen subscribes the next step only
     * after that, so the first popup that appears ends the chain. For example, with no today
     * report due but an activity popup due, the activity image shows and the ad step never runs
     * this round.
     */
    private void executeSequencesDialog() {
        showTodayReportPopDialog()
                .andThen(showActivityPopDialog())
                .andThen(showAdPopDialog()).subscribe();
    }

    /**
     * A showcpm of 0 means the protocol dialog is needed; a null body or any other value calls the
     * callback straight away. The dialog can be cancelled only when cpmtype is 1 and is given the
     * callback to call later.
     */
    private void showRegisterProtocolDialog(RegisterProtocolDialog.ICallback callback) {
        RegisterProtocolModel.getJudgeCpmInfo(getRequestTag(), new ResponseCallback<JudgeCpmBean>() {
            @Override
            public void success(JudgeCpmBean bean) {
                if (bean == null || bean.showcpm != 0) {
                    if (callback != null) {
                        callback.callBack();
                    }
                } else if (mRegisterProtocolDialog == null || !mRegisterProtocolDialog.isShowing()) {
                    mRegisterProtocolDialog = new RegisterProtocolDialog(getActivity());
                    mRegisterProtocolDialog.setHasCancel(bean.cpmtype == 1);
                    mRegisterProtocolDialog.setCallback(callback);
                    mRegisterProtocolDialog.show();
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                // A failed request still calls the callback, so a network error does not stop the
                // rest of the popup pipeline.
                LogUtil.e(getRequestTag(), e.toString());
                if (callback != null) {
                    callback.callBack();
                }
            }
        });
    }


    /**
     * 首页 最新协议 弹窗展示
     */
    @Override
    public void showNewCPLAnnouncementDialog(ShowProtocolReadStatusBean bean) {
        // Listeners are attached only on first creation; consent and refusal both lead to the CXLM
        // letter check, and a successful response from the dialog re-runs showDialogBefore to
        // decide the next popups.
        if (mNewCPLAnnouncementDialog == null) {
            mNewCPLAnnouncementDialog = new NewCPLAnnouncementDialog(getContext());
            mNewCPLAnnouncementDialog.setOnItemClick(new NewCPLAnnouncementDialog.NewCPLAnnouncementDialogListener() {
                @Override
                public void onConsent() {
                    //弹窗下一个提示弹窗
                    showCXLMAlertDialog();
                }

                @Override
                public void onRefused() {
                    //弹窗下一个提示弹窗
                    showCXLMAlertDialog();
                }
            });
            // 接口回调成功后重新判断后续弹窗
            mNewCPLAnnouncementDialog.setOnResponseCallback(new ResponseCallback() {
                @Override
                public void success(Object o) {
                    showDialogBefore();
                }

                @Override
                public void failed(int i, ApiException e) {

                }
            });
        }
        // Twice-confirmation is off only for stage 1; the passed bean wins, then the cached read
        // status, and with neither it defaults to on.
        if (!mNewCPLAnnouncementDialog.isShowing()) {
            if (bean != null) {
                mNewCPLAnnouncementDialog.setTwiceConfirmation(bean.getStage() != 1);
            } else {
                if (mProtocolReadStatusBean != null) {
                    mNewCPLAnnouncementDialog.setTwiceConfirmation(mProtocolReadStatusBean.getStage() != 1);
                } else {
                    mNewCPLAnnouncementDialog.setTwiceConfirmation(true);
                }
            }

            mNewCPLAnnouncementDialog.show();
        }
    }

    /**
     * 跳转会员套餐列表
     */
    @Override
    public void goMemberPackagerListActivity() {
        // Marks the member entrance as 1 and, when the dealer has a package, adds a source: vstype
        // 0 gives 1, otherwise ispase 1 gives 2 and any other value 0. The same params go to the
        // click event and stay empty when there is no package.
        VipModel.Companion.setMemberEntranceParam(1);
        Map<String, String> params = new HashMap<>();
        if (UserModel.getDealerInfo().dealerpackage != null) {
            int source = 1;
            if (UserModel.getDealerInfo().dealerpackage.vstype != 0) {
                source = UserModel.getDealerInfo().dealerpackage.ispase == 1 ? 2 : 0;
            }
            params.put("source", String.valueOf(source));
            VipModel.Companion.addMemberEntranceParams(params);
        }
        BenchAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_home_memberlabel", params);
        JumpPageController.goMemberPackagerListActivity(getContext());
    }

    /**
     * Shown only for alliance dealers whose latest read status asks for the letter, and only once
     * per fragment because mCXLMAlertDialog is not reset anywhere here.
     */
    private void showCXLMAlertDialog() {
        if (UserModel.getDealerInfo() == null || !UserModel.getDealerInfo().isAllianceDealer()) {
            return;
        }
        if (mProtocolReadStatusBean == null || !mProtocolReadStatusBean.isShowCXLMLetter()) {
            return;
        }
        if (null != mCXLMAlertDialog) {
            return;
        }
        mCXLMAlertDialog = new CXLMAlertDialog(getContext());
        mCXLMAlertDialog.show();
    }

    /**
     * 获取当天 今日报告弹窗 逻辑
     * 灰度用户 或 JYB权益 用户才展示。
     */
    private Completable showTodayReportPopDialog() {
        // Completes only when no today-report dialog is needed; when the dialog is shown, the
        // fragment is detached or hidden, or another popup is already open, it does not complete
        // and the chain stops here.
        return CompletableSubject.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) {
                checkShowTodayReport().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean showTodayReport) {
                        if (!isAdded() || !isVisible()) {
                            return;
                        }
                        if (mBenchDialog != null) {
                            return;
                        }
                        if (showTodayReport) {
                            // Keeping the dialog in mBenchDialog holds back the later chain steps
                            // until onStart clears it.
                            mBenchDialog = new TodayReportDialog(getActivity());
                            mBenchDialog.show();
                        } else {
                            completableEmitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断是否满足今日报告弹窗展示
     * 灰度用户 或 JYB权益 用户才展示。
     */
    private SingleSubject<Boolean> checkShowTodayReport() {
        // The check runs on an io thread and its result is delivered on the main thread into a
        // SingleSubject, which keeps the value for a subscriber that arrives later.
        SingleSubject<Boolean> resultSubject = SingleSubject.create();
        SingleSubject.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> singleEmitter) {
                String today = DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis());
                //灰度用户 或 JYB权益 用户
                boolean isTargetUser = AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.TODAY_SCORE) ||
                        UserModel.getDealerInfo().isJYBAuthority();
                //今天已经弹过
                boolean hasShowTodayReportToday = today.equals(UserConfigUtil.getString("view_time"));
                //不满足条件不弹窗
                if (!isTargetUser || hasShowTodayReportToday) {
                    // Users who are neither in the gray release nor hold JYB authority get false,
                    // as do users whose stored "view_time" string equals today's formatted date.
                    singleEmitter.onSuccess(false);
                    return;
                }
                //是否超过下班时间
                Calendar startDate = Calendar.getInstance();
                // The cutoff is today at 17:00:00 on the device clock and time zone; the report
                // shows only after it. For example, at 17:30 startDate is after endDate and the
                // result is true, while at 16:59 it is false.
                Calendar endDate = Calendar.getInstance();
                endDate.set(Calendar.HOUR_OF_DAY, 17);
                endDate.set(Calendar.MINUTE, 0);
                endDate.set(Calendar.SECOND, 0);

                //超过下班时间展示
                boolean showTodayReport = startDate.after(endDate);
                //完成回调
                singleEmitter.onSuccess(showTodayReport);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultSubject);
        return resultSubject;
    }

    /**
     * 活动信息弹窗
     */
    private Completable showActivityPopDialog() {
        // Like the today-report step, it returns without completing while another popup is open or
        // when the fragment is detached or hidden; it completes on request failure or when the
        // bean says no popup is due.
        return CompletableSubject.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) {
                if (mBenchDialog != null) {
                    return;
                }
                LittleVideoModel.getDealerActivityPopTime(getRequestTag(), 1,
                        new ResponseCallback<DealerActivityPopTimeBean>() {
                            @Override
                            public void success(DealerActivityPopTimeBean bean) {
                                if (!isAdded() || !isVisible()) {
                                    return;
                                }
                                // The last shown time is kept as a millisecond string; an empty
                                // value means never and is passed to needShowDialog as 0.
                                String showPopTime = UserConfigUtil.getString("key_bench_acitivty_pop_time");
                                long shouPopTimeLong;
                                if (!EmptyUtil.isEmpty(showPopTime)) {
                                    shouPopTimeLong = Long.parseLong(showPopTime);
                                } else {
                                    shouPopTimeLong = 0;
                                }
                                // 判断是否需要弹窗,需要的话弹窗,不需要的话后续流程
                                if (bean != null && bean.needShowDialog(shouPopTimeLong)) {
                                    // 记录当前弹窗的时间戳
                                    UserConfigUtil.saveString("key_bench_acitivty_pop_time",
                                            String.valueOf(bean.getServerTime().getTime()));
                                    // The timestamp saved above is the server's time rather than
                                    // the device clock; the image dialog then becomes
                                    // mBenchDialog.
                                    showActivityImageDialog(bean);
                                } else {
                                    completableEmitter.onComplete();
                                }
                            }

                            @Override
                            public void failed(int code, ApiException error) {
                                completableEmitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * 广告位弹窗（常规广告位）
     */
    private Completable showAdPopDialog() {
        // Ads need both an id and an image. A stored last ad id that differs from the new one
        // shows the ad at once; otherwise an ad the user already tapped is skipped, and a repeated
        // ad shows only if the interval check allows it.
        return CompletableSubject.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) {
                if (mBenchDialog != null) {
                    return;
                }
                LaunchModel.getAppImage(getRequestTag(), 5, new ResponseCallback<AppImageBean>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void success(AppImageBean appImageBean) {
                        //请求成功 判断 页面关闭
                        if (!isAdded() || !isVisible()) {
                            return;
                        }
                        //判断弹窗
                        if (appImageBean == null || EmptyUtil.isEmpty(appImageBean.adid) || EmptyUtil.isEmpty(appImageBean.img)) {
                            completableEmitter.onComplete();
                            return;
                        }
                        String lastAdId = UserConfigUtil.getString("key_last_ad_id");
                        // 如果新的adid 和 旧的adid 不一样，立即弹窗，否则（一样）灰度
                        if (lastAdId != null && !lastAdId.equals(appImageBean.adid)) {
                            showAdImageDialog(appImageBean);
                        } else {
                            // The read id is written in showAdImageDialog when the ad image is
                            // tapped, so a tapped ad is not offered again.
                            String lastReadAdId = UserConfigUtil.getString("key_read_ad_id");
                            if (!EmptyUtil.isEmpty(lastReadAdId) && lastReadAdId.equals(appImageBean.adid)) {
                                completableEmitter.onComplete();
                                return;
                            }
                            // The interval answer arrives asynchronously; the emitter completes
                            // only when the ad is not shown.
                            checkGrayShowPopImage().subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean popImage) {
                                    if (popImage) {
                                        showAdImageDialog(appImageBean);
                                    } else {
                                        completableEmitter.onComplete();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void failed(int code, ApiException error) {
                        completableEmitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 判断灰度情况广告弹窗
     */
    private SingleSubject<Boolean> checkGrayShowPopImage() {
        // No scheduler is set, so the check runs on the subscribing thread; the gray-release
        // callback decides, and the SingleSubject keeps the answer for the subscriber in
        // showAdPopDialog.
        SingleSubject<Boolean> resultSubject = SingleSubject.create();

        SingleSubject.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> singleEmitter) {
                //获取弹窗时间
                long lastTime = getPopImageLastTime();
                // >0 判断灰度 否则直接展示
                AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.AD_ALERT_INTERVAL, new AppGrayReleaseManage.Callback() {
                    @Override
                    public void success(boolean isGray) {
                        // A detached or hidden fragment emits nothing, so the ad step does not
                        // complete.
                        if (!isAdded() || !isVisible()) {
                            return;
                        }

                        // With a stored ad time, gray users see the ad again after at least one
                        // day and others after at least three; with no stored time the ad shows.
                        // For example, two days since the last ad gives true for gray users and
                        // false for the rest.
                        if (lastTime > 0) {
                            int days = DateFormatUtils.daysBetween(System.currentTimeMillis(), lastTime);
                            //灰度间隔1天，否则3天
                            boolean popImage = isGray ? days >= 1 : days >= 3;
                            singleEmitter.onSuccess(popImage);
                        } else {
                            singleEmitter.onSuccess(true);
                        }

                    }

                    @Override
                    public void checkFailed() {
                        if (!isAdded() || !isVisible()) {
                            return;
                        }

                        // When the gray check fails, the ad shows only while fewer than three days
                        // have passed since the last one: two days gives true, four gives false.
                        if (lastTime > 0) {
                            //间隔天数小于3时展示
                            int days = DateFormatUtils.daysBetween(System.currentTimeMillis(), lastTime);
                            boolean popImage = days >= 3 ? false : true;
                            singleEmitter.onSuccess(popImage);
                        } else {
                            singleEmitter.onSuccess(true);
                        }
                    }
                });

            }
        }).subscribe(resultSubject);

        return resultSubject;
    }


    /**获取上次广告弹窗时间*/
    private long getPopImageLastTime() {
        // Written by showAdImageDialog in milliseconds; an empty value gives 0, which
        // checkGrayShowPopImage treats as never shown.
        String lastTimeStr = UserConfigUtil.getString("key_last_ad_time");
        if (!EmptyUtil.isEmpty(lastTimeStr)) {
            return Long.valueOf(lastTimeStr);
        }
        return 0;
    }

    /**
     * The ad id and time are saved before the dialog opens, so the next round compares against
     * this ad even when it is closed without a tap; storing the dialog in mBenchDialog holds back
     * later popups.
     */
    private void showAdImageDialog(AppImageBean appImageBean) {
        UserConfigUtil.saveString("key_last_ad_id", appImageBean.adid);
        UserConfigUtil.saveString("key_last_ad_time", String.valueOf(System.currentTimeMillis()));
        ATCImageDialog imageDialog = new ATCImageDialog(getContext(), appImageBean.img, appImageBean);
        mBenchDialog = imageDialog;
        imageDialog.setPopImageActionListener(new ATCImageDialog.PopImageActionListener() {
            @Override
            public void onImageClick(View view, Object data) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                // A tap logs the ad id, marks it read so showAdPopDialog skips it later, then
                // follows the ad's url.
                if (appImageBean != null) {
                    BenchAnalytics.C_APP_CSY_POPUP_ENTER(getContext(), getPageName(), appImageBean.adid);
                    //已经浏览过广告
                    UserConfigUtil.saveString("key_read_ad_id", appImageBean.adid);
                    //跳转
                    BenchModel.jumpUrlScheme(getContext(), appImageBean.url);
                }
            }

            @Override
            public void onCancel() {
                if (appImageBean != null) {
                    BenchAnalytics.C_APP_CSY_POPUP_CLOSE(getContext(), getPageName(), appImageBean.adid);
                }
            }
        });
        imageDialog.show();
    }

    /**
     * Nothing is saved here because showActivityPopDialog already stored the pop time; closing the
     * dialog does nothing extra.
     */
    private void showActivityImageDialog(DealerActivityPopTimeBean dealerActivityPopTimeBean) {
        ATCImageDialog imageDialog = new ATCImageDialog(getContext(), dealerActivityPopTimeBean.imageurl, dealerActivityPopTimeBean);
        mBenchDialog = imageDialog;
        imageDialog.setPopImageActionListener(new ATCImageDialog.PopImageActionListener() {
            @Override
            public void onImageClick(View view, Object data) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                // The tapped data is the bean given to the dialog; the click event's type is 1
                // when serverweek is 1 and 0 otherwise.
                if (data != null && data instanceof DealerActivityPopTimeBean) {
                    DealerActivityPopTimeBean bean = (DealerActivityPopTimeBean) data;
                    String linkurl = bean.linkurl;
                    // 跳转链接调起
                    BenchModel.jumpUrlScheme(getContext(), linkurl);
                    Map<String, String> param = new HashMap<>();
                    param.put("type", String.valueOf(bean.serverweek == 1 ? 1 : 0));
                    BaseAnalytics.commonClickEvent(getContext(), getPageName(), "c_czy_app_workbench_videopopup", param);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        imageDialog.show();
    }

    private void registerRefreshBr() {}

}
