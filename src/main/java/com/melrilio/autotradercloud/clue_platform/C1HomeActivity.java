/*
 * Runs the clue platform home screen, with figures filtered by city and time. Each onRefresh fires
 * four independent requests: gold beans or credit (chosen by pay type), statistic totals, chart
 * data and the clue city list. Every callback increments requestFinishCount and calls
 * clearLoading, which ends the view's refresh state after the fourth. Local broadcasts trigger
 * either a full refresh or a city-only update from C1Model's cache; while the page is hidden they
 * set flags that onResume handles. updateClueCityState records the dealer's open city in
 * mOpenCity, and stopCity uses it to build the pause request.
 */
package com.melrilio.autotradercloud.clue_platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.clue_platform.analytics.CluePlatformAnalytics;
import com.melrilio.autotradercloud.clue_platform.bean.C1DealerCreditInfoBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1HomeBean;
import com.melrilio.autotradercloud.clue_platform.bean.C1SetCityBean;
import com.melrilio.autotradercloud.clue_platform.bean.IGetClueCityCallback;
import com.melrilio.autotradercloud.clue_platform.bean.IOpenClueCityCallback;
import com.melrilio.autotradercloud.clue_platform.bean.params.C1HomeDataParams;
import com.melrilio.autotradercloud.clue_platform.bean.params.UpdateBidStatusParams;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.clue_platform.view.C1HomeView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.GoldBeansInfoBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.selectcity.bean.SelectCityBean;

import java.util.List;

public class C1HomeActivity extends BaseActivity implements C1HomeView.C1HomeInterface {


    /**
     * Passed when opening the gold bean purchase page; a RESULT_OK with this code reloads every
     * section.
     */
    public static final int REFRESH_CODE = 1001; //刷新页面的requestCode

    /**
     * The dealer's own city entry with status 100, or null when none is found; stopCity sends
     * nothing while it is null.
     */
    C1SetCityBean mOpenCity;
    private C1HomeView mView;
    /**
     * Action that asks for a full refresh; registered together with "action_clue_citylist_change"
     * in onCreate.
     */
    public static String REFRESH_LIST_ACTION = "refresh_C1Home_list_action";

    /**
     * Filter state shared by the stats and chart requests, the detail list jump and the tab
     * titles; cid and cname come from the city picker.
     */
    private C1HomeDataParams mParams = new C1HomeDataParams();
    /**
     * Reused for every status update: dealerid and memberid are set once in initData, and the city
     * fields and status are overwritten on each pause.
     */
    private UpdateBidStatusParams params = new UpdateBidStatusParams();
    /**
     * Holds either the usable gold bean count or the balance credit, depending on which request
     * onRefresh chose.
     */
    private double totalBalance;
    /**
     * Counts finished callbacks, successes and failures alike, since the last reset.
     */
    private int requestFinishCount; //请求的次数，为4次默认加载完成
    /**
     * Both flags are set by the receiver while the page is hidden and consumed once in onResume.
     */
    private boolean needRefresh;       //显示此页面时，是否需要刷新数据
    private boolean needUpdateCityData; //显示此页面时，是否刷新线索城市信息（意思就是有开城市的相关操作）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new C1HomeView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        IntentFilter mIntentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        mIntentFilter.addAction("action_clue_citylist_change");
        // Registered on the application context through LocalBroadcastManager and unregistered in
        // onDestroy, so both actions reach the page for its whole lifetime.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, mIntentFilter);
        initData();
    }

    @Override
    public void onPv() {
        CluePlatformAnalytics.commonPVEvent(this, getPageName(), CluePlatformAnalytics.PV_APP_CZY_WYSCSY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before acting, so several broadcasts received while hidden lead to
        // one refresh on return.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
        if (needUpdateCityData) {
            needUpdateCityData = false;
            updateClueCityByCache();
        }
    }

    private void initData() {
        // The dealer and member ids are fixed for the page, so they are copied into the status
        // params only once, before the first refresh.
        params.dealerid = (int) UserModel.getDealerInfo().dealerid;
        params.memberid = UserModel.getUserInfo().memberid;
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        //更新时间的Title
        updateTabTitle();
        // The counter is reset before the requests start so that their four callbacks are counted
        // from zero.
        requestFinishCount = 0;
        // Exactly one of these two requests runs, which keeps the total at four for clearLoading.
        if (C1Model.isAfterPayType()) {
            requestC1DealerCreditInfo();
        } else {
            requestGoldBeansInfo();
        }
        requestClueStatisticsTotal();
        requestC1HomeChartData();
        requestC1DealerCityList();
    }

    /**
     * 更新时间筛选条件名称
     */
    private void updateTabTitle() {
        // Expects exactly two tabs, city first and time second; with any other count the titles
        // are left alone.
        if (mView.getTabFilter().getTabCount() != 2) {
            return;
        }
        ATCTabItem cityTab = (ATCTabItem) mView.getTabFilter().getTabAt(0).getCustomView();
        String title = getString(R.string.clue_get_city);
        // A cid above 0 means a city was picked, so its name is shown; otherwise the default city
        // label is used.
        cityTab.setText(mParams.cid > 0 ? mParams.cname : title);
        ATCTabItem timeTab = (ATCTabItem) mView.getTabFilter().getTabAt(1).getCustomView();
        // The same time title derived from the "createtime" value labels both the time tab and the
        // chart.
        String chartTitle = mParams.getTimeTitle(mParams.getParamValue("createtime"));
        timeTab.setText(chartTitle);
        mView.setChartTitle(chartTitle);
    }

    @Override
    public void addC1ClueCity() {
        CluePlatformAnalytics.commonClickEvent(this, getPageName(), CluePlatformAnalytics.C_APP_CZY_WYSCSY_GOTOTHECAR_BUTTON);
        JumpPageController.goC1ClueProcurementSettingActivity(this);
    }

    @Override
    public void goBuyGoldBeansWebActivity() {
        JumpPageController.goBuyGoldBeansWebActivity(this, REFRESH_CODE);
    }

    @Override
    public void goC1CityMange() {
        JumpPageController.goClueCityManagePage(C1HomeActivity.this);
    }

    @Override
    public void goC1ClueDetail() {
        JumpPageController.goC1ClueDetailsListActivity(C1HomeActivity.this,
                mParams.begindate, mParams.enddate, mParams.cid);
    }

    @Override
    public void goFilterCity() {
        C1Model.openClueCityListSelector(this, mView, new IOpenClueCityCallback() {
            @Override
            public void callBack(final SelectCityBean result) {
                // The picked city is applied and the refresh started through runOnUiThread, so the
                // params change and view updates happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The selector's city id is narrowed to int to match mParams.cid.
                        mParams.cid = (int) result.getCI();
                        mParams.cname = result.getCN();
                        onRefresh();
                    }
                });
            }
        });

    }

    @Override
    public void goFilterTime() {
        // Opens the filter form with mParams and request code 0; its result reaches
        // onActivityResult, which forwards every result to C1Model.onActivityForResult.
        JumpPageController.goFilterForm(C1HomeActivity.this, mParams,
                0);

    }

    @Override
    public void stopCity() {

        CluePlatformAnalytics.commonClickEvent(this, getPageName(), CluePlatformAnalytics.C_APP_CZY_WYSCSY_PAUSEACQUISITION_BUTTON);
        DialogUtils.showConfirm(this, "是否确认暂停获取当前城市线索",
                getString(R.string.confirm), getString(R.string.cancel), new IConfirmCallback() {
                    @Override
                    public void sure() {
                        CluePlatformAnalytics.commonClickEvent(C1HomeActivity.this, getPageName(),
                                CluePlatformAnalytics.C_APP_CZY_PAUSEACQUISITION_TANCHUANGPAGE_DEFINEBUTTON);
                        // Copies price, city and stid from the open city and sends status 10
                        // through the shared params.
                        if (mOpenCity != null) {
                            params.beanprice = mOpenCity.beanprice;
                            params.cid = mOpenCity.cid;
                            params.stid = mOpenCity.stid;
                            params.status = 10;
                            operateStartPause(params);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to C1Model regardless of code; only REFRESH_CODE with
        // RESULT_OK also reloads the page.
        C1Model.onActivityForResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REFRESH_CODE) {
                onRefresh();
                return;
            }
        }
    }

    /**
     * 操作重新开启和暂停
     *
     * @param params
     */
    private void operateStartPause(UpdateBidStatusParams params) {
        mView.showLoading();
        // Both outcomes clear the view's status and show a toast; only success reloads the page,
        // so a failed pause leaves the displayed state unchanged.
        C1Model.updateDealerBidStatus(getRequestTag(), params, new ResponseCallback<Object>() {

            @Override
            public void success(Object bean) {
                mView.clearStatus();
                ToastUtil.show(R.string.setting_success, ToastUtil.Type.SUCCESS);
                onRefresh();
            }

            @Override
            public void failed(int errCode, ApiException errMsg) {
                mView.clearStatus();
                ToastUtil.show(R.string.setting_failed, ToastUtil.Type.FAILED);
            }

        });
    }

    /**
     * 获取C1首页数据
     */
    private void requestClueStatisticsTotal() {
        C1Model.getClueStatisticsTotal(getRequestTag(), mParams.toMap(),
                new ResponseCallback<C1HomeBean>() {
                    @Override
                    public void success(C1HomeBean C1HomeBean) {
                        // Counted before anything else, on both success and failure, so a failing
                        // request still lets clearLoading finish after four callbacks.
                        requestFinishCount++;
                        clearLoading();
                        if (C1HomeBean != null) {
                            mView.setHomeData(C1HomeBean);
                        }
                    }

                    @Override
                    public void failed(int code, ApiException errorMassage) {
                        requestFinishCount++;
                        clearLoading();
                        ToastUtil.show(errorMassage.toString());
                    }
                });
    }

    /**
     * 请求线索统计接口
     */
    private void requestC1HomeChartData() {
        C1Model.getCl1ClueChartData(getRequestTag(), mParams,
                new ResponseCallback<BaseWrapList<C1HomeBean>>() {

                    @Override
                    public void success(BaseWrapList<C1HomeBean> C1HomeBeans) {
                        requestFinishCount++;
                        clearLoading();
                        // A null or empty chart response still counts as finished but leaves the
                        // existing chart unchanged.
                        if (C1HomeBeans == null || EmptyUtil.isEmpty(C1HomeBeans.data)) {
                            return;
                        }
                        mView.updateChartData(C1HomeBeans);
                    }

                    @Override
                    public void failed(int code, ApiException errorMassage) {
                        requestFinishCount++;
                        clearLoading();
                    }
                });
    }

    /**
     * 获取金豆余额
     */
    private void requestGoldBeansInfo() {
        WalletModel.getGoldBeansInfo(getRequestTag(), new ResponseCallback<GoldBeansInfoBean>() {
            @Override
            public void success(GoldBeansInfoBean goldBeansInfoBean) {
                requestFinishCount++;
                clearLoading();
                if (goldBeansInfoBean != null) {
                    // Prepaid accounts show the usable gold bean count through the same setter
                    // that the credit request uses.
                    totalBalance = goldBeansInfoBean.getUsableCount();
                    mView.setUsableGoldBeans(totalBalance);
                }
            }

            @Override
            public void failed(int code, ApiException errorMassage) {
                requestFinishCount++;
                clearLoading();
            }
        });
    }

    /**
     * 获取额度
     */
    private void requestC1DealerCreditInfo() {
        C1Model.getC1DealerCreditInfo(getRequestTag(), new ResponseCallback<C1DealerCreditInfoBean>() {
            @Override
            public void success(C1DealerCreditInfoBean bean) {
                requestFinishCount++;
                clearLoading();
                if (bean != null) {
                    // Post-pay accounts show the remaining credit in the balance slot.
                    totalBalance = bean.getBalanceCredit();
                    mView.setUsableGoldBeans(totalBalance);
                }
            }

            @Override
            public void failed(int code, ApiException errorMassage) {
                requestFinishCount++;
                clearLoading();
            }
        });
    }

    /**
     * 更新C1城市信息和(按钮)
     */
    private void requestC1DealerCityList() {
        // Fetches the city list through C1Model; the same state logic later runs on C1Model's
        // cached list for city-change broadcasts.
        C1Model.updateClueCityList(getRequestTag(), new IGetClueCityCallback() {

            @Override
            public void success(List<C1SetCityBean> bean) {
                requestFinishCount++;
                clearLoading();
                updateClueCityState(bean);
            }

            @Override
            public void failed(String errMsg) {
                requestFinishCount++;
                clearLoading();
            }
        });
    }

    /**
     * 使用缓存更新线索城市
     */
    private void updateClueCityByCache(){
        // Uses C1Model's cached list with no network call, so a city change seen while hidden
        // costs nothing on resume.
        updateClueCityState(C1Model.getCacheClueCityList());
    }
    /**
     * 更新城市列表信息
     */
    private void updateClueCityState(List<C1SetCityBean> bean){
        // Returns before mOpenCity is touched, so it keeps its value from the last non-empty list
        // while the count shows 0 and the button is disabled.
        if (EmptyUtil.isEmpty(bean)) {
            mView.setCurrentClueCityCount(0);
            mView.updateBottomBtnStatus(false);
            return;
        }
        mOpenCity = null;
        int count = 0;
        int dealerCid = UserModel.getDealerInfo().cid;
        for (C1SetCityBean cityBean : bean) {
            // Counts open (status 100) entries in the dealer's own city; the last such entry
            // becomes mOpenCity.
            if (cityBean.status == 100
                    && cityBean.cid == dealerCid) {
                count++;
                mOpenCity = cityBean;
            }
            // Any entry with status 20 shows the low-balance hint and returns at once, skipping
            // the count, button and hint updates. For example, in the list [own city at 100, other
            // city at 20], mOpenCity is set but the count is not updated.
            if (cityBean.status == 20) {
                /*  判断账户类型给出不同提示    */
                boolean isPostPayCredit = C1Model.isAfterPayType();
                // Post-pay accounts get the insufficient-credit text, and prepaid accounts get the
                // insufficient-balance text.
                String value = isPostPayCredit ? "您当前的账户授信额度不足，请及时打款" : "您当前的账户可用余额不足，请及时充值";
                // The second argument is true only for prepaid accounts.
                mView.showHintBar(value, !isPostPayCredit);
                return;
            }
        }
        mView.setCurrentClueCityCount(count);
        mView.updateBottomBtnStatus(mOpenCity != null);
        mView.hideHintBar();
    }

    /**
     * 请求成功关闭刷新
     */
    private void clearLoading() {
        // The fourth callback sees a count of 4, clears the refresh state and resets the counter;
        // using >= still clears if more callbacks arrive.
        if (requestFinishCount >= 4) {
            mView.clearStatus();
            requestFinishCount = 0;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                // isVisible decides between refreshing now and deferring to onResume through
                // needRefresh.
                if (isVisible) {//显示状态下直接刷新数据
                    onRefresh();
                } else {
                    //非显示状态下不刷新，设置需要刷新标志位
                    needRefresh = true;
                }
            }else if ("action_clue_citylist_change".equals(intent.getAction())) {
                // City changes only re-read the cached list rather than repeating all four
                // requests.
                if (isVisible) {//显示状态下直接刷新线索城市
                    updateClueCityByCache();
                } else {
                    //非显示状态下不刷新，设置需要刷新标志位
                    needUpdateCityData = true;
                }
            }
        }
    };

}
