/*
 * Drives the workbench screen: a Fragment that builds a BenchView, serves as its callback
 * interface and fills it from several models through asynchronous requests. Each resume while
 * visible starts the dealer agreement, business report and workbench warning requests, and three
 * flags (loadCPL, loadReport, loadNewCPLStatus) hold back invokeShowTopToastLogic until every
 * pending response has arrived, so the top bar is picked once per round. onRefresh also chains
 * popups in priority order: agreement announcement, then alliance letter, otherwise today's report
 * and the ad image, with the ad skipped while a today-report dialog is held. Grid, list, menu and
 * tool clicks log analytics, check permissions or gray-release switches, then start a scheme. A
 * local gray-release change broadcast rebuilds the view; the receiver is registered in
 * onViewCreated and when shown, and unregistered when hidden and in onDetach.
 */
package com.melrilio.autotradercloud.bench;

import android.app.Activity;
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
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.ToggleForegroundUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.base.js.VideoJSEvent;
import com.melrilio.autotradercloud.base.usedcar.UsedCarUtils;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.bench.bean.BenchCommonDataBean;
import com.melrilio.autotradercloud.bench.bean.BenchNumberBean;
import com.melrilio.autotradercloud.bench.bean.CommonDataItem;
import com.melrilio.autotradercloud.bench.bean.CommonShowBean;
import com.melrilio.autotradercloud.bench.model.BenchModel;
import com.melrilio.autotradercloud.bench.view.BenchView;
import com.melrilio.autotradercloud.bench.widget.benchListbar.ATCBenchListAdapter;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchItemBean;
import com.melrilio.autotradercloud.bench.widget.benchListbar.bean.ATCBenchSectionBean;
import com.melrilio.autotradercloud.car_video.model.CarVideoModel;
import com.melrilio.autotradercloud.commercial_college.bean.ReportQuarterList;
import com.melrilio.autotradercloud.commercial_college.model.BusinessReportModel;
import com.melrilio.autotradercloud.datacenter.view.TodayReportDialog;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.launch.bean.AppImageBean;
import com.melrilio.autotradercloud.launch.model.LaunchModel;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.newcpl.NewCPLAnnouncementDialog;
import com.melrilio.autotradercloud.newcpl.NewCPLModel;
import com.melrilio.autotradercloud.newcpl.ProtocolRecordBean;
import com.melrilio.autotradercloud.newcpl.ShowProtocolReadStatusBean;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.productsmall.model.ProductsMallModel;
import com.melrilio.autotradercloud.scheme.SchemeUtil;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.analytics.ScanLoginAnalytics;
import com.melrilio.autotradercloud.user.bean.CplStatusBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.util.UserConfigUtil;
import com.melrilio.autotradercloud.widget.dialog.ATCImageDialog;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.gridpager.bean.ATCGridItemBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BenchFragment extends BaseFragment implements BenchView.BenchViewInterface {

    private static final String TAG = "BenchFragment";
    /**
     * Set in onCreateView and used by every callback below that updates the screen.
     */
    private BenchView mView;
    /**
     * Latest agreement read status from getShowProtocolReadStatus; stays null until that request
     * succeeds with data. invokeShowTopToastLogic reads it for the prompt bar, showCXLMAlertDialog
     * for the letter, and showNewCPLAnnouncementDialog as its stage fallback.
     */
    private ShowProtocolReadStatusBean mProtocolReadStatusBean;
    /**
     * Result of getWorkbenchWarn; reset to null on failure, so the top bar then skips the warning
     * branch instead of showing a stale warning.
     */
    private ProtocolRecordBean mProtocolRecordBean;
    /**
     * Cleared at the start of getReportList and set true by the callbacks of both getCPLDealerInfo
     * and getWorkbenchWarn.
     */
    private boolean loadCPL;
    private boolean loadReport;
    /**
     * Starts true because showBenchDialog skips the status request when both consents are already
     * recorded; it is false only while that request is in flight, so the top bar does not wait on
     * a request that was never made.
     */
    private boolean loadNewCPLStatus = true;
    /**
     * Replaced from BenchModel.getShowData() on each onRefresh; getCommonShowData writes the
     * formatted values into its three slots and onClickCommonDataItem maps a tapped position back
     * to a slot.
     */
    private CommonShowBean mCommonShowBean;
    /**
     * Created once when its conditions hold and never cleared here, so the letter dialog is built
     * at most once per fragment instance.
     */
    private CXLMAlertDialog mCXLMAlertDialog;
    private NewCPLAnnouncementDialog mNewCPLAnnouncementDialog;
    /**
     * A non-null value makes requestImageData skip the ad popup; the foreground listener drops it
     * once the dialog is no longer showing.
     */
    private TodayReportDialog mTodayReportDialog;

    /**
     * Same action string the receiver switches on; this one filter instance is reused by every
     * register call.
     */
    private IntentFilter intentFilter = new IntentFilter("ACTION_APP_GRAY_CHANGE");
    private BroadcastReceiver mBenchBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a null String throws NullPointerException, so intents without an action
            // are dropped first.
            if (intent == null || intent.getAction() == null) return;
            final String action = intent.getAction();
            switch (action) {
                case "ACTION_APP_GRAY_CHANGE":
                    if (mView != null) {
                        // Same call used in onCreateView, so a gray-release change rebuilds the
                        // layout as on creation.
                        mView.initView();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing this as the BenchViewInterface routes the view's clicks and refresh requests
        // back to the overrides below.
        mView = new BenchView(inflater, container, this);
        mView.initView();
        return mView.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On return to the foreground a today-report dialog that is no longer showing is dropped,
        // so it no longer blocks the ad popup in requestImageData.
        ToggleForegroundUtil.registerToggleForegroundListener(new ToggleForegroundUtil.ToggleForegroundListener() {
            @Override
            public void onBackToForeground(Activity activity) {
                if (mTodayReportDialog != null && !mTodayReportDialog.isShowing()) {
                    mTodayReportDialog = null;
                }
            }

            @Override
            public void onBackToBackground(Activity activity) {

            }
        });
        // Paired with the unregister calls in onHiddenChanged(true) and onDetach.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBenchBroadcastReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden with FragmentTransaction.hide still receives onResume with its
        // activity, so data is only fetched while the workbench is the shown tab.
        if (!isHidden()) {
            // getReportList clears loadCPL and loadReport before onRefresh may clear
            // loadNewCPLStatus, so the top bar waits for this round's responses rather than the
            // last round's.
            getReportList();
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden the refresh indicator and guide are taken down and gray-release broadcasts
        // are ignored until shown again.
        if (hidden) {
            if (mView != null) {
                mView.clearRefresh();
                mView.hideGuide();
            }
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBenchBroadcastReceiver);
        } else {
            // Showing again only rechecks the guide and today's report; the data requests run from
            // onResume.
            mView.checkDataCenterGuidePop();
            checkShowTodayReport();
            LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBenchBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBenchBroadcastReceiver);
    }

    private void checkShowTodayReport() {
        // Today's date in the yyyyMMdd form compared with the stored "view_time" value; a match
        // means today's report was already viewed.
        String time = DateFormatUtils.formatDateyyyyMMdd(System.currentTimeMillis());
        // The report is offered when the TODAY_SCORE switch is on or the dealer has JYB authority;
        // otherwise nothing happens.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.TODAY_SCORE) || UserModel.getDealerInfo().isJYBAuthority()) {
            if (time.equals(UserConfigUtil.getString("view_time")))
                return;
            // cutoff is today at 17:00:00, so at 16:59 no dialog appears and at 17:00:01 it does.
            Calendar now = Calendar.getInstance();
            Calendar cutoff = Calendar.getInstance();
            cutoff.set(Calendar.HOUR_OF_DAY, 17);
            cutoff.set(Calendar.MINUTE, 0);
            cutoff.set(Calendar.SECOND, 0);
            if (now.after(cutoff)) {
                // Keeping the reference also makes requestImageData skip the ad popup while this
                // dialog is held.
                mTodayReportDialog = new TodayReportDialog(getActivity());
                mTodayReportDialog.show();
            }

        }
    }

    @Override
    public void goSearch() {
        // Opening search needs either stock or customer search rights; the fallback uses the
        // no_permission string, not the message of showNoPermissionDialog.
        if (canSearchStock() || canSearchCustomer()) {
            // The repeat-click guard only runs once permission has passed, so a denied user still
            // sees the dialog on each tap.
            if (ClickUtil.isMultiClick()) {
                return;
            }
            JumpPageController.goBenchSearch(getActivity());
        } else {
            DialogUtils.showConfirm(getActivity(), getString(R.string.no_permission), getString(R.string.i_know), null);
        }
    }

    @Override
    public void onGridItemClick(View v, ATCGridItemBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (bean != null) {
            if (!ATCEmptyUtil.isEmpty(bean.scheme)) {
                // Only these three icons send a position event, numbered 1 to 3; other icons skip
                // it.
                switch (bean.localicon) {
                    case "menu_new_chance":
                        BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(getContext(), getPageName(), 1);
                        break;
                    case "menu_my_customer":
                        BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(getContext(), getPageName(), 2);
                        break;
                    case "menu_transactionorder":
                        BenchAnalytics.C_APP_CSY_WORKBENCH_POSITION_SELLCAR(getContext(), getPageName(), 3);
                        break;
                }
                if (!EmptyUtil.isEmpty(bean.analyticskey)) {
                    BenchAnalytics.commonClickEvent(getContext(), getPageName(), bean.analyticskey);
                }
                // A true result leads to the no-permission dialog, so true from
                // checkPermissionByAuthCode means the item is blocked.
                if (BenchModel.checkPermissionByAuthCode(bean.authcode)) {
                    showNoPermissionDialog();
                } else if ("menu_earlydrive".equals(bean.localicon) && !UserModel.isFistOpen()) {
                    showNoPermissionDialog();
                } else if ("menu_carinsurance".equals(bean.localicon) && !UserModel.isInsurance()) {
                    showNoPermissionDialog();
                } else if ("menu_productsmall".equals(bean.localicon) && !ProductsMallModel.isLineStore()) {
                    showNoPermissionDialog();
                } else if ("menu_transactionorder".equals(bean.localicon) && !UserModel.getDealerInfo().isreputationdealer()) {
                    showNoPermissionDialog();
                } else {
                    UserModel.getDealerInfo();
                    // An empty param is passed as null rather than as its string form.
                    SchemeUtil.startScheme(getActivity(), bean.scheme, ATCEmptyUtil.isEmpty(bean.param) ? null : bean.param.toString());
                }
            }
        }
    }

    @Override
    public void onListItemClick(View v, ATCBenchItemBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        if (bean != null) {
            // Analytics are keyed on the scheme's path; paths not listed send no event but still
            // navigate.
            switch (SchemeUtil.extractPath(bean.scheme)) {
                case "/approvalmine":
                    BenchAnalytics.C_APP_CSY_TODAY_APPROVAL(getContext(), getPageName());
                    break;
                case "/marketinglistnotpass":
                    BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_NOTPASS(getContext(), getPageName());
                    break;
                case "/salechance":
                    BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_NEWCLUE(getContext(), getPageName());
                    break;
                case "/crmlistreserved":
                    BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_RECEPTION(getContext(), getPageName());
                    break;
                case "/crmlistfollow":
                    BenchAnalytics.C_APP_CSY_TODAY_APPROVAL_FOLLOWUP(getContext(), getPageName());
                    break;
            }
            // The same auth-code block as the grid items; the personal-car item then opens the
            // used-car app page instead of its own scheme.
            if (BenchModel.checkPermissionByAuthCode(bean.authcode)) {
                showNoPermissionDialog();
            } else if (bean.localicon.equals("icon_personal_car")) {
                JumpPageController.goUsedCarAppPage(getActivity(), UsedCarUtils.getPersonalCarScheme(null), 2);
            } else {
                SchemeUtil.startScheme(getActivity(), bean.scheme, ATCEmptyUtil.isEmpty(bean.param) ? null : bean.param.toString());
            }
        }
    }

    @Override
    public void onMenuItemClick(String scheme, int type) {
        // Rapid repeats and empty schemes are ignored before any analytics are sent.
        if (ClickUtil.isMultiClick() || ATCEmptyUtil.isEmpty(scheme)) {
            return;
        }

        switch (scheme) {
            case "/scanqrcode":
                ScanLoginAnalytics.C_APP_CZY_INDEX_SCAN(getContext());
                break;
            case "/stockcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createcar");
                break;
            case "/crmcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createcustomer");
                // Creating a customer needs either 6000101 or 6000102; the return skips navigation
                // after the dialog.
                if (!UserPermissionsManage.hasPermission(6000101) && !UserPermissionsManage.hasPermission(6000102)) {
                    showNoPermissionDialog();
                    return;
                }
                break;
            case "/approvalcreate":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_index_createapproval");
                // Creating an approval needs 3000201; without it the dialog replaces navigation.
                if (!UserPermissionsManage.hasPermission(3000201)) {
                    showNoPermissionDialog();
                    return;
                }
                break;
            case "/buycarvinscan":
                BenchAnalytics.commonClickEvent(getContext(), getPageName(), "c_app_csy_scb_input");
                break;
        }

        // The video path passes this fragment to the launcher so its result can return to
        // onActivityResult; every other path goes through startPath with no parameter.
        if (scheme.equals("/createvideo")) {
            CarVideoModel.setFrom(3);
            JumpPageController.goCreateLittleVideo(this, 0L, false);
        } else {
            SchemeUtil.startPath(getActivity(), scheme, null);
        }
    }

    /**
     * 刷新工作台数据
     */
    @Override
    public void onRefresh() {
        // Popups are decided first, then the counts refresh, then the common data section.
        showBenchDialog();
        onRefreshBenchNumber();
        // The show bean is rebuilt from the model before the asynchronous fill, so
        // getCommonShowData writes into this round's bean.
        mCommonShowBean = BenchModel.getShowData();
        // Dealers with JYB authority load the section directly; others depend on the SHOW_JYB
        // switch, and both a denial and a failed check hide the section.
        if (UserModel.getDealerInfo().isJYBAuthority()) {
            getCommonShowData();
        } else {
            AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.SHOW_JYB, new AppGrayReleaseManage.Callback() {
                @Override
                public void success(boolean grant) {
                    if (grant) {
                        getCommonShowData();
                    } else {
                        mView.setCommonDataVisible(false);
                    }
                }

                @Override
                public void checkFailed() {
                    mView.setCommonDataVisible(false);
                }
            });
        }
    }

    /**
     * 刷新工作台数量数据
     */
    @Override
    public void onRefreshBenchNumber() {
        // clearRefresh runs on success and failure alike, so the pull-to-refresh indicator ends
        // either way.
        BenchModel.getBenchNumber(getRequestTag(), new ResponseCallback<BenchNumberBean>() {
            @Override
            public void success(BenchNumberBean bean) {
                mView.clearRefresh();
                if (bean != null) {
                    try {
                        ATCBenchListAdapter adapter = mView.getBenchListAdapter();
                        if (adapter == null) {
                            return;
                        }
                        List<ATCBenchSectionBean> datas = adapter.getDatas();
                        if (!ATCEmptyUtil.isEmpty(datas)) {
                            // Only the items of the first section receive counts.
                            for (ATCBenchItemBean benchItemBean : datas.get(0).datas) {
                                // Items without an auth code are skipped; a non-numeric code makes
                                // Integer.valueOf throw, which the catch below absorbs, leaving
                                // later items untouched and skipping the notify.
                                if (EmptyUtil.isEmpty(benchItemBean.authcode)) {
                                    continue;
                                }
                                int authcode = Integer.valueOf(benchItemBean.authcode);
                                // Each known auth code takes its matching count field from the
                                // response.
                                if (authcode == 3000101) {
                                    benchItemBean.number = bean.approvalcnt;
                                } else if (authcode == 4000101) {
                                    benchItemBean.number = bean.nopasscarcnt;
                                } else if (authcode == 1000006) {
                                    benchItemBean.number = bean.newcluecnt;
                                } else if ("/informcars".equals(SchemeUtil.extractPath(benchItemBean.scheme))) {
                                    if (bean.informcarscnt > 0) {
                                        benchItemBean.number = bean.informcarscnt;
                                        benchItemBean.isshow = true;
                                    } else {
                                        benchItemBean.isshow = false;
                                    }
                                }
                            }
                        }
                        // One notify after all items are updated redraws the list once.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearRefresh();
            }
        });
    }

    /**
     * 是否显示悬浮窗口
     */
    private void showBenchDialog() {
        // When both consents are already recorded locally the status request is skipped and the
        // report and ad checks run at once.
        if (NewCPLModel.isConsentNewCPL() && BenchModel.isConsentCXLMLetter()) {
            checkShowTodayReport();
            requestImageData();
        } else {
            // Holds the top bar back until the status request answers.
            loadNewCPLStatus = false;
            NewCPLModel.getShowProtocolReadStatus(getRequestTag(), new ResponseCallback<ShowProtocolReadStatusBean>() {
                @Override
                public void success(ShowProtocolReadStatusBean data) {
                    loadNewCPLStatus = true;
                    mProtocolReadStatusBean = data;
                    // A null body is handled as a failure: the flag is already set, and today's
                    // report and the ad image are requested.
                    if (data == null) {
                        failed(-1, null);
                    } else if (data.isShowPromptDialog()) {
                        showNewCPLAnnouncementDialog(data);
                    } else if (UserModel.getDealerInfo().isAllianceDealer() && data.isShowCXLMLetter()) {
                        showCXLMAlertDialog();
                    } else {
                        checkShowTodayReport();
                        requestImageData();
                    }
                    // With loadNewCPLStatus now true, the top bar is chosen here if the other two
                    // requests have already finished.
                    invokeShowTopToastLogic();
                }

                @Override
                public void failed(int code, ApiException e) {
                    loadNewCPLStatus = true;
                    checkShowTodayReport();
                    requestImageData();
                }
            });
        }
    }

    private void getCommonShowData() {
        // The section is made visible before the request returns; the callback then fills in the
        // values.
        mView.setCommonDataVisible(true);
        BenchModel.getCommonShowData(getRequestTag(), new ResponseCallback<BenchCommonDataBean>() {
            @Override
            public void success(BenchCommonDataBean bean) {
                mCommonShowBean.first.setShowData(NumberUtils.formatUnitNumber(String.valueOf(bean.stock_long_age), false, true, 2));// 长库龄车辆
                // The turnover rate is scaled by 100 before formatting, e.g. 0.5 is formatted from
                // "50.0".
                mCommonShowBean.second.setShowData(NumberUtils.formatUnitNumber(String.valueOf(bean.stock_turnover_rate * 100.0F), false, true, 2));// 库存周转率
                mCommonShowBean.third.setShowData(NumberUtils.formatUnitNumber(String.valueOf(bean.car_page_view), false, true, 2));
                mView.setCommonData(mCommonShowBean);
            }

            @Override
            public void failed(int code, ApiException e) {
                LogUtil.d(e.toString());
                // On failure all three slots are set to empty text so values from an earlier round
                // are not shown.
                mCommonShowBean.first.setShowData("");
                mCommonShowBean.second.setShowData("");
                mCommonShowBean.third.setShowData("");
                mView.setCommonData(mCommonShowBean);
            }
        });
    }

    @Override
    public boolean canSearchCustomer() {
        // Customer search needs 6000101 alone, unlike stock search.
        return UserPermissionsManage.hasPermission(6000101);
    }

    @Override
    public boolean canSearchStock() {
        //需要 1000001 权限，且拥有 2000101 或 2000102 权限之一
        return UserPermissionsManage.hasPermission(1000001) && (UserPermissionsManage.hasPermission(2000101) || UserPermissionsManage.hasPermission(2000102));
    }

    private void getReportList() {
        // Both flags are cleared so invokeShowTopToastLogic waits for the three requests below.
        loadCPL = false;
        loadReport = false;
        UserModel.getCPLDealerInfo(getRequestTag(), new ResponseCallback<CplStatusBean>() {
            @Override
            public void success(CplStatusBean bean) {
                if (bean != null) {
                    // The dealer info is cached only when present; the flag is set either way so
                    // the top bar is not blocked.
                    UserConfigUtil.saveCPLDealerInfo(bean);
                }
                loadCPL = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException e) {
                loadCPL = true;
                invokeShowTopToastLogic();
            }
        });
        BusinessReportModel.getReportList(getRequestTag(), new ResponseCallback<ReportQuarterList>() {
            @Override
            public void success(ReportQuarterList data) {
                mView.dismissLoading();
                // Only non-empty report lists are saved, so an empty response does not overwrite
                // the saved list that the top bar reads.
                if (data != null && !EmptyUtil.isEmpty(data.reports)) {
                    UserConfigUtil.saveBusinessReportList(data);
                }
                loadReport = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException e) {
                loadReport = true;
                invokeShowTopToastLogic();
            }
        });
        NewCPLModel.getWorkbenchWarn(getRequestTag(), new ResponseCallback<ProtocolRecordBean>() {
            @Override
            public void success(ProtocolRecordBean bean) {
                mProtocolRecordBean = bean;
                loadCPL = true;
                invokeShowTopToastLogic();
            }

            @Override
            public void failed(int code, ApiException e) {
                // A failed warning request clears the previous warning so it is not shown again.
                mProtocolRecordBean = null;
                loadCPL = true;
                invokeShowTopToastLogic();
            }
        });
    }

    private void invokeShowTopToastLogic() {
        // Every callback calls this method, and only the one that finds all three flags true goes
        // on.
        if (!loadCPL || !loadReport || !loadNewCPLStatus) {
            return;
        }
        // Posting to the root view runs the choice on the UI thread; dismissTopTip first removes
        // the previous bar.
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                mView.dismissTopTip();
                CZYDealerBean dealerBean = UserModel.getDealerInfo();
                ReportQuarterList reportList = UserConfigUtil.getBusinessReportList();
                // Priority order: agreement prompt bar, then a warning of type 1, 2, 3 or 5, then
                // the business report tip, otherwise the tip is hidden.
                if (mProtocolReadStatusBean != null && mProtocolReadStatusBean.isShowPromptBar()) {
                    mView.showNewCPLPromptBar();
                } else if (mProtocolRecordBean != null &&
                        (mProtocolRecordBean.getWarn_type() == 1 ||
                                mProtocolRecordBean.getWarn_type() == 2 ||
                                mProtocolRecordBean.getWarn_type() == 3 ||
                                mProtocolRecordBean.getWarn_type() == 5)) {
                    mView.showPCLStatus(mProtocolRecordBean);
                } else if (reportList != null && !EmptyUtil.isEmpty(reportList.reports) && UserConfigUtil.isBusinessReportOpen()) {
                    String time = UserConfigUtil.getString("key_business_report_close_time");
                    // The report tip is held back for 7 days after the user closed it:
                    // 7*24*60*60*1000 is 604,800,000 ms, within int range, so a close 3 days ago
                    // returns here and one 8 days ago shows the tip again.
                    if (!TextUtils.isEmpty(time)) {
                        Long lastTime = Long.valueOf(time);
                        if (lastTime > System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000) {
                            return;
                        }
                    }
                    String message = getReportToastMessage(dealerBean, reportList);
                    mView.showTipToast(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mView.hideTipToast();
                            JumpPageController.goBusinessReportDetail(getContext(), 5);
                        }
                    });
                } else {
                    mView.hideTipToast();
                }
            }
        });
    }

    @NonNull
    private String getReportToastMessage(CZYDealerBean dealerBean, ReportQuarterList reportList) {
        // The message wraps the period text returned for the report list.
        String reportTime = BusinessReportModel.getReportTotalTimeStr(reportList);
        return "您的" + reportTime + "经营诊断，点击查看";
    }

    @Override
    public void onToolItemClick(View v, ATCGridItemBean bean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The help-center key sends its own event with 0; any other non-empty key sends the
        // generic click event.
        if ("pv_app_czy_helpcenter_homepage_source".equals(bean.analyticskey)) {
            BenchAnalytics.PV_APP_CZY_HELPCENTER_HOMEPAGE_SOURCE(getContext(), getPageName(), 0);
        } else if (!EmptyUtil.isEmpty(bean.analyticskey)) {
            BenchAnalytics.commonClickEvent(getContext(), getPageName(), bean.analyticskey);
        }
        // The gray-release check is asynchronous, so for those items the scheme is started from
        // its callback only when granted; a denial shows the dialog instead of navigating. bean is
        // dereferenced here before the null check further down.
        if (BenchModel.checkPermissionByAuthCode(bean.authcode)) {
            showNoPermissionDialog();
            return;
        } else {
            String releaseKey = null;
            // Only the valuation and maintenance items depend on a gray-release key; every other
            // item navigates directly below.
            if ("menu_valuation".equals(bean.localicon)) {
                releaseKey = AppGrayReleaseKey.EVA_HELPER;
            } else if ("menu_maintenance".equals(bean.localicon)) {
                releaseKey = AppGrayReleaseKey.OPEN_WEI_BAO;
            }
            if (!ATCEmptyUtil.isEmpty(releaseKey)) {
                final ATCGridItemBean itemBean = bean;
                AppGrayReleaseManage.checkModuleSwitch(releaseKey, new AppGrayReleaseManage.Callback() {
                    @Override
                    public void success(boolean grant) {
                        if (!grant) {
                            showNoPermissionDialog();
                        } else {
                            startToolScheme(itemBean);
                        }
                    }

                    @Override
                    public void checkFailed() {
                        // A failed check still opens the item; only an explicit denial blocks it.
                        startToolScheme(itemBean);
                    }
                });
                // Returning here leaves navigation to the callback instead of also starting the
                // scheme immediately.
                return;
            }
        }
        if (bean != null) {
            if (!EmptyUtil.isEmpty(bean.scheme)) {
                SchemeUtil.startScheme(getActivity(), bean.scheme, !EmptyUtil.isEmpty(bean.param) ? bean.param.toString() : null);
            }
        }
    }

    private void startToolScheme(ATCGridItemBean bean) {
        // The callback can arrive after the fragment is detached, when getActivity returns null,
        // so nothing starts unless it is still added.
        if (isAdded() && bean != null && !EmptyUtil.isEmpty(bean.scheme)) {
            SchemeUtil.startScheme(getActivity(), bean.scheme, !EmptyUtil.isEmpty(bean.param) ? bean.param.toString() : null);
        }
    }

    @Override
    public void onClickCommonDataItem(int position) {
        // Nothing is shown before onRefresh has built the show bean.
        if (ClickUtil.isMultiClick() || mCommonShowBean == null) {
            return;
        }
        CommonDataItem commonDataItem;
        // Position 1 maps to the second slot, 2 to the third, and 0 or any other value to the
        // first; the analytics source is position + 1, so position 0 reports "1".
        switch (position) {
            case 1:
                commonDataItem = mCommonShowBean.second;
                break;
            case 2:
                commonDataItem = mCommonShowBean.third;
                break;
            default:
                commonDataItem = mCommonShowBean.first;
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("source", String.valueOf(position + 1));
        BaseAnalytics.commonClickEvent(getActivity(), getPageName(), "c_app_czy_workbench_commondata_entrance", map);
        // Values without a case here fall through and open nothing.
        switch (commonDataItem) {
            case LONG_STOCK_CAR:// 长库龄车辆
                JumpPageController.goLongStockCarActivity(getContext(), 1);
                break;
            case CURRENT_STOCK:
                JumpPageController.goCarList(getContext(), 0);
                break;
            case DEAL_CAR_COUNT:
                Calendar calendar = Calendar.getInstance();
                // The end date is taken before the calendar is moved, so it stays today.
                String endDate = DateFormatUtils.formatDateyyyyMMdd(calendar.getTimeInMillis());
                // The start date is moved back to the beginning of the chosen range while the end
                // date stays today, e.g. CUR_MONTH on the 15th gives the 1st through the 15th. For
                // CUR_WEEK the start is the most recent Monday, counting back from today.
                switch (mCommonShowBean.timeRange) {
                    case YESTERDAY:
                        // YESTERDAY gives yesterday as the start and today as the end.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case CUR_WEEK:
                        // Calendar numbers Sunday 1 and Monday 2, so Monday gives (2+5)%7 = 0 days
                        // back, Wednesday (4) gives 2 and Sunday (1) gives 6.
                        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                        break;
                    case CUR_MONTH:
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        break;
                    case CUR_YEAR:
                        // CUR_YEAR moves to January 1; any other range leaves the start at today.
                        calendar.set(Calendar.MONTH, 0);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        break;
                }
                String startDate = DateFormatUtils.formatDateyyyyMMdd(calendar.getTimeInMillis());
                JumpPageController.goCarList(getContext(), startDate, endDate, 3);
                break;
            case TOTAL_GROSS_PROFIT://毛利
            case TOTAL_FEE://费用
                JumpPageController.goCompassFinanceDetail(getContext());
                break;
            case RETAINED_PROFIT:
                JumpPageController.goDealCarProfitList(getContext());
                break;
            case CYCLE_30:
            case STOCK_MONEY://库存金额
            case AVG_STOCK_AGE://平均库龄
                JumpPageController.goCompassHome(getActivity(), 1);
                break;
            case THREAD_HANDLE_COUNT:
            case NEW_ADD_CUSTOMER:
                JumpPageController.goCompassCustomerDetail(getContext());
                break;
            case THREAD_COUNT:
            case CAR_FLOW:// 车辆流量
            case PROMOTION_CAR:// 推广车辆
            case PROMOTION_CAR_FEE:// 推广费用
            case SHOP_FLOW:// 店铺流量
                JumpPageController.goCompassHome(getActivity(), 2);
                break;
        }

    }

    @Override
    public void showCommonDataTip(CommonShowBean commonShowBean) {
        DialogUtils.showConfirm(getActivity(), BenchModel.getCommonDataTip(getContext(), commonShowBean), getString(R.string.sure), null);
    }

    @Override
    public void goWallet(int type) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // Type 2 opens marketing management; every other type opens the wallet.
        if (type == 2) {
            JumpPageController.goMarketingManagementActivity(getContext());
        } else {
            JumpPageController.goWalletActivity(getActivity());
        }
        // Types are remapped for analytics: 1 to 3, 2 to 4, 3 to 1, 5 to 2, and anything else to
        // 0, e.g. type 4 opens the wallet and reports 0.
        int analyticsType = 0;
        switch (type) {
            case 1:
                analyticsType = 3;
                break;
            case 2:
                analyticsType = 4;
                break;
            case 3:
                analyticsType = 1;
                break;
            case 5:
                analyticsType = 2;
                break;
        }
        BenchAnalytics.C_APP_CZY_WORKBENCH_YELLOWSTRIP(getActivity(), getPageName(), analyticsType);
    }

    private AppImageBean mAppImageBean;

    private void requestImageData() {
        // No ad is requested while a today-report dialog is held, so the two popups do not stack.
        if (mTodayReportDialog != null) {
            return;
        }
        LaunchModel.getAppImage(getRequestTag(), 5, new ResponseCallback<AppImageBean>() {

            @Override
            public void success(AppImageBean data) {
                // The response may come back after the fragment was hidden or detached; it is then
                // dropped without touching stored state.
                if (!isAdded() || !isVisible()) {
                    return;
                }
                if (data == null) {
                    return;
                }

                // Only ads with both an id and an image are considered.
                if (data != null && !EmptyUtil.isEmpty(data.adid) && !EmptyUtil.isEmpty(data.img)) {
                    mAppImageBean = data;
                    String getAddIdFromSp = UserConfigUtil.getString("key_last_ad_id");
                    // An ad whose id differs from the stored one shows at once without an interval
                    // check; with no stored id or the same id it is shown only if it was not
                    // opened before and the interval below has passed, e.g. stored "a1" and
                    // response "a2" shows immediately.
                    if (getAddIdFromSp != null && !getAddIdFromSp.equals(data.adid)) {
                        showPopImage();
                    } else {
                        String promptTime = UserConfigUtil.getString("key_read_ad_id");
                        if (EmptyUtil.isEmpty(promptTime) || !promptTime.equals(data.adid)) {
                            checkGrayShowPopImage();
                        }
                    }
                }
            }

            @Override
            public void failed(int code, ApiException e) {

            }
        });
    }

    private void checkGrayShowPopImage() {
        // The last display time is read before the asynchronous check so the interval is measured
        // from the earlier popup.
        final long lastTime = getPopImageLastTime();
        AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.AD_ALERT_INTERVAL, new AppGrayReleaseManage.Callback() {
            @Override
            public void success(boolean grant) {
                if (!isAdded() || !isVisible()) {
                    return;
                }
                // A last time of 0 means no popup was recorded, so it shows at once; with the
                // switch granted a daysBetween result of 1 or more shows it, otherwise 3 or more
                // is needed, so a result of 2 shows only when granted.
                if (lastTime > 0) {
                    int showPopImageTime = DateFormatUtils.daysBetween(System.currentTimeMillis(), lastTime);
                    if (grant) {
                        if (showPopImageTime >= 1) {
                            showPopImage();
                        }
                    } else {
                        if (showPopImageTime >= 3) {
                            showPopImage();
                        }
                    }
                } else {
                    showPopImage();
                }
            }

            @Override
            public void checkFailed() {
                // A failed check uses the stricter 3-day interval, like a denial.
                if (!isAdded() || !isVisible()) {
                    return;
                }
                if (lastTime > 0) {
                    int showPopImageTime = DateFormatUtils.daysBetween(System.currentTimeMillis(), lastTime);
                    if (showPopImageTime >= 3) {
                        showPopImage();
                    }
                } else {
                    showPopImage();
                }
            }
        });
    }

    private long getPopImageLastTime() {
        String promptTime = UserConfigUtil.getString("key_last_ad_time");
        // The time is stored as a string of milliseconds; a missing value returns 0, the
        // never-shown marker.
        if (!EmptyUtil.isEmpty(promptTime)) {
            return Long.valueOf(promptTime);
        }
        return 0;
    }

    private void showPopImage() {
        // Id and time are saved before the dialog opens, so later checks in requestImageData
        // measure from this display.
        UserConfigUtil.saveString("key_last_ad_id", mAppImageBean.adid);
        UserConfigUtil.saveString("key_last_ad_time", String.valueOf(System.currentTimeMillis()));
        ATCImageDialog dialog = new ATCImageDialog(getContext(), mAppImageBean.img, mAppImageBean);
        dialog.setPopImageActionListener(new ATCImageDialog.PopImageActionListener() {
            @Override
            public void onImageClick(View view, Object data) {
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                if (mAppImageBean != null && !EmptyUtil.isEmpty(mAppImageBean.url)) {
                    BenchAnalytics.C_APP_CSY_POPUP_ENTER(getContext(), getPageName(), mAppImageBean.adid);
                    // Only a tap on an ad with a URL marks it read, which stops that id from being
                    // offered again.
                    UserConfigUtil.saveString("key_read_ad_id", mAppImageBean.adid);
                    if (mAppImageBean.url.contains(getContext().getString(R.string.scheme))) {
                        SchemeUtil.startScheme(getContext(), mAppImageBean.url, null);
                    } else {
                        if (!mAppImageBean.url.startsWith("http")) {
                            mAppImageBean.url = "http://" + mAppImageBean.url;
                        }
                        JumpPageController.goPosterWebActivity(getContext(), mAppImageBean.url, "", 0);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (mAppImageBean != null) {
                    BenchAnalytics.C_APP_CSY_POPUP_CLOSE(getContext(), getPageName(), mAppImageBean.adid);
                }
            }
        });
        dialog.show();
    }

    private void showNoPermissionDialog() {
        DialogUtils.showConfirm(getActivity(), getString(R.string.you_have_not_this_permission), getString(R.string.i_know), null);
    }

    @Override
    public void showNewCPLAnnouncementDialog(ShowProtocolReadStatusBean statusBean) {
        // The dialog is built once and reused; both consent and refusal lead on to the alliance
        // letter check.
        if (mNewCPLAnnouncementDialog == null) {
            mNewCPLAnnouncementDialog = new NewCPLAnnouncementDialog(getContext());
            mNewCPLAnnouncementDialog.setOnItemClick(new NewCPLAnnouncementDialog.NewCPLAnnouncementDialogListener() {
                @Override
                public void onConsent() {
                    showCXLMAlertDialog();
                }

                @Override
                public void onRefused() {
                    showCXLMAlertDialog();
                }
            });
        }
        // A showing dialog is left alone; otherwise twice confirmation is on unless the stage is
        // 1, taken from the argument, else the stored status, else defaulting to on.
        if (!mNewCPLAnnouncementDialog.isShowing()) {
            if (statusBean != null) {
                mNewCPLAnnouncementDialog.setTwiceConfirmation(statusBean.getStage() != 1);
            } else if (mProtocolReadStatusBean != null) {
                mNewCPLAnnouncementDialog.setTwiceConfirmation(mProtocolReadStatusBean.getStage() != 1);
            } else {
                mNewCPLAnnouncementDialog.setTwiceConfirmation(true);
            }
            mNewCPLAnnouncementDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 continues to the publish page, passing the video read
        // from the intent and request code 109.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            JumpPageController.goVideoPublishNewForFragment(this, VideoJSEvent.getVideoBeanByIntent(data), 109);
        }
    }

    private void showCXLMAlertDialog() {
        // The letter is shown only to alliance dealers whose status asks for it, and only while no
        // letter dialog exists yet.
        if (UserModel.getDealerInfo() != null && UserModel.getDealerInfo().isAllianceDealer() &&
                mProtocolReadStatusBean != null && mProtocolReadStatusBean.isShowCXLMLetter() && mCXLMAlertDialog == null) {
            mCXLMAlertDialog = new CXLMAlertDialog(getContext());
            mCXLMAlertDialog.show();
        }
    }
}
