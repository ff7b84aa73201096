/*
 * Lists cars with their sync state for each site, filtered by sync status and network status, with
 * paging and a sync-count summary on the bottom button. mParams holds the filter values and page
 * index that are shared by refresh, load-more and the filter menu. onRefresh resets to page 1 and
 * reloads both the list and the counts. Reloads happen on a local REFRESH_LIST_ACTION broadcast,
 * on return from the edit screen, and on filter changes. Messages pushed through
 * CarSyncMessageManager update single cards in place. onDestroy unregisters the receiver, stops
 * that subscription and clears stored image codes.
 */
package com.melrilio.autotradercloud.car_sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.BaseResult;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_sync.analytics.CarSyncAnalytics;
import com.melrilio.autotradercloud.car_sync.bean.CarSyncCardBean;
import com.melrilio.autotradercloud.car_sync.bean.MsgBean;
import com.melrilio.autotradercloud.car_sync.bean.SyncStateCountBean;
import com.melrilio.autotradercloud.car_sync.model.CarSyncImageCodeModel;
import com.melrilio.autotradercloud.car_sync.model.CarSyncModel;
import com.melrilio.autotradercloud.car_sync.model.param.CarSyncListParams;
import com.melrilio.autotradercloud.car_sync.view.SyncListView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.ucsignal.MethodAction;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 车源同步-列表页
 */
public class SyncListActivity extends BaseActivity implements SyncListView.SyncListInterface {

    /**
     * Any local broadcast with this action reloads the list, or marks it for reload while the page
     * is hidden.
     */
    public static String REFRESH_LIST_ACTION = "refresh_SyncList_list_action";

    /**
     * Request code for the edit screen; any result for it reloads the list, whatever the result
     * code.
     */
    public final int mRequestCode = 0x457;
    private SyncListView mView;
    /**
     * Filter values and page index sent with every list request; onPopMenuClick, onLoadMore and
     * onRefresh all change it.
     */
    private CarSyncListParams mParams = new CarSyncListParams();
    /**
     * Set when a refresh broadcast arrives while the page is not visible; onResume clears it and
     * reloads once.
     */
    private boolean needRefresh;
    /**
     * Filter menu sections keyed by tab position: 0 holds the sync-status options, 1 the
     * network-status options.
     */
    private SparseArray<MultiSection> mTopFilterData;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new SyncListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        IntentFilter intentFilter = new IntentFilter(REFRESH_LIST_ACTION);
        // Registered on the ContextProvider context's manager, the same one onDestroy unregisters
        // from, so the receiver does not outlive the page.
        LocalBroadcastManager
                .getInstance(ContextProvider.getContext())
                .registerReceiver(mBroadcastReceiver, intentFilter);
        // initData runs before the first onRefresh so that the first request carries the default
        // filter value "0" for both filters.
        initData();
        onRefresh();
        // The subscription is tagged with the request tag, so stop(getRequestTag()) in onDestroy
        // ends it. Each message is parsed as a JSON BaseResult<MsgBean>, and refreshItem is posted
        // to the UI thread because it changes the list view.
        CarSyncMessageManager.getInstance().onMethod("showProcessMessageClient", new MethodAction(getRequestTag()) {
            @Override
            public void run(Object result) throws Exception {
                if (result != null) {
                    BaseResult<MsgBean> msgBean = (BaseResult<MsgBean>) GsonUtil
                            .fromJson(result.toString(), new TypeToken<BaseResult<MsgBean>>() {
                            }.getType());
                    // A message that parses to nothing is ignored.
                    if (msgBean == null) {
                        return;
                    }
                    final MsgBean msgBeanData = msgBean.getResult();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshItem(msgBeanData);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onPv() {
        super.onPv();
        CarSyncAnalytics.commonPVEvent(this, getPageName(), CarSyncAnalytics.PV_CZY_CARSYNC_MANAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager
                .getInstance(ContextProvider.getContext())
                .unregisterReceiver(mBroadcastReceiver);
        CarSyncMessageManager.getInstance().stop(getRequestTag());
        CarSyncImageCodeModel.getInstance().clearAllImageCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    /**
     * Updates loaded cards in place from a pushed message without reloading. For example, a
     * message with InfoId 42, SiteId 5 and status 0 sets synstatus 3 on site 5 of the card with
     * infoid 42, then redraws only that card's row.
     */
    public void refreshItem(MsgBean msgBean) {
        BaseWrapList<CarSyncCardBean> result = mView.getListResult();
        // Before the first page has loaded there are no cards to match, so the message is dropped.
        if (result == null || EmptyUtil.isEmpty(result.data)) {
            return;
        }
        for (int index = 0; index < result.data.size(); index++) {
            CarSyncCardBean datum = result.data.get(index);
            // A message without a Model matches no card.
            if (msgBean.Model != null && datum.infoid == msgBean.Model.InfoId) { //是同一辆车
                for (CarSyncCardBean.SyncWebState synData : datum.synclist) {
                    if (msgBean.Model.SiteId == synData.siteid) { //是同一个同步网站
                        // 消息状态 0 在列表中显示为状态 3
                        if (msgBean.getStatus() == 0) {
                            synData.synstatus = 3;
                        } else {
                            synData.synstatus = msgBean.getStatus();
                        }
                    }
                }
                // The whole card row is redrawn once the car matches, even if none of its sites
                // matched.
                mView.notifyItemRangeChanged(index, 1);
            }
        }
    }

    /**
     * Builds the two filter menus. In each, the "all" entry has value "0", which is the default in
     * mParams. The network menu adds value "9" for new CPL dealers, else value "7" for CPL
     * dealers, and neither for other dealers.
     */
    private void initData() {
        mParams.synstatus = "0";
        mParams.netstatue = "0";
        mTopFilterData = new SparseArray<>();
        MultiSection section1 = new MultiSection();
        section1.addItem(new MultiItem("全部", "同步状态", "0", false));
        section1.addItem(new MultiItem("已同步", "1"));
        section1.addItem(new MultiItem("未同步", "2"));
        // Checks the item whose value equals the current filter, so the menu opens showing the
        // active choice.
        section1.checkItem(mParams.synstatus);
        MultiSection section2 = new MultiSection();
        section2.addItem(new MultiItem("全部", "网络状态", "0", false));
        section2.addItem(new MultiItem("网络在售", "1"));
        section2.addItem(new MultiItem("非网络车源", "8"));
        section2.addItem(new MultiItem("待审核", "2"));
        section2.addItem(new MultiItem("审核不通过", "3"));
        section2.addItem(new MultiItem("手动下架", "4"));
        section2.addItem(new MultiItem("系统下架", "5"));
        boolean isGoldBean = UserModel.isNewCPLDealer();
        if (isGoldBean) {
            section2.addItem(new MultiItem("金豆不足下架", "9"));
        } else if (UserModel.isCPLDealer()) {
            section2.addItem(new MultiItem("冻结下架", "7"));
        }
        section2.checkItem(mParams.netstatue);
        mTopFilterData.put(0, section1);
        mTopFilterData.put(1, section2);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goSyncAccountManage() {
        // A repeated click, as reported by ClickUtil, is ignored, so a fast double tap opens only
        // one screen.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarSyncAnalytics.commonClickEvent(this, getPageName(), CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_ACCOUNTMANAGE);
        JumpPageController.goSyncAccountManager(this);
    }

    @Override
    public void goSyncState() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        CarSyncAnalytics.commonClickEvent(this, getPageName(), CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_STATE_BOTTOM);
        JumpPageController.goCarSyncStatusActivity(this);
    }

    @Override
    public void goEditCar(CarSyncCardBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The flag is 1 unless netstatusid is 0 or 8. For example, netstatusid 3 gives 1 and 8
        // gives 0. The edit screen is opened with mRequestCode, so coming back reloads the list.
        int needReqSiteState = item.netstatusid != 0 && item.netstatusid != 8 ? 1 : 0;
        JumpPageController.goSyncFailedCarEditActivity(this, item.infoid, mRequestCode, needReqSiteState);
    }

    @Override
    public void goSyncCar(CarSyncCardBean item) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goSyncDetailActivity(this, item);
    }

    @Override
    public MultiSection getTopFilterData(int position) {
        // Returns null before initData and for any position other than 0 or 1, since
        // SparseArray.get gives null for a missing key.
        return mTopFilterData != null ? mTopFilterData.get(position) : null;
    }

    @Override
    public void onPopMenuClick(int type, String value) {
        // Types match the keys of mTopFilterData. Any other type changes no filter but still
        // reloads.
        switch (type) {
            case 0:
                CarSyncAnalytics.commonClickEvent(this, getPageName(), CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_STATE);
                mParams.synstatus = value;
                break;
            case 1:
                CarSyncAnalytics.commonClickEvent(this, getPageName(), CarSyncAnalytics.C_CZY_CARSYNC_MANAGE_NETSTATE);
                mParams.netstatue = value;
                break;
        }
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page index is raised before the request; a failed request lowers it again.
        mParams.pageindex += 1;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.updateTabFilterByType(1);
        mView.updateTabFilterByType(2);
        mView.getRefreshView().setRefreshing(true);
        // Resetting to page 1 makes the success callback replace the list instead of appending to
        // it.
        mParams.pageindex = 1;
        requestListData();
        requestSyncCount();
    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        CarSyncModel.getSyncCarsList(getRequestTag(), mParams.toMap(), new ResponseCallback<BaseWrapList<CarSyncCardBean>>() {
            @Override
            public void success(BaseWrapList<CarSyncCardBean> carSyncCardBeanBaseWrapList) {
                mView.clearStatus();
                // A null body stops paging and leaves the current list as it is.
                if (carSyncCardBeanBaseWrapList == null) {
                    mView.setHashMore(false);
                    return;
                }
                if (carSyncCardBeanBaseWrapList.data == null) {
                    // A missing data list becomes empty, so the view gets a non-null list to show
                    // or append.
                    carSyncCardBeanBaseWrapList.data = new ArrayList<>();
                }
                mView.setHashMore(false);
                // Page 1 replaces the data source; later pages are appended.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(carSyncCardBeanBaseWrapList);
                } else {
                    mView.addDataSource(carSyncCardBeanBaseWrapList);
                }
            }

            @Override
            public void failed(int errorType, ApiException ex) {
                mView.clearStatus();
                ToastUtil.show(ex.toString());
                // A failed first page shows only the toast; only later pages show the load-more
                // failure state.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                // Undoes the increment from onLoadMore, so a retry asks for the same page. After a
                // failed first page the index drops to 0, and the next onRefresh sets it back to
                // 1.
                mParams.pageindex -= 1;
            }
        });
    }

    /**
     * 获取同步数量
     */
    private void requestSyncCount() {
        // Fills the bottom button with the in-progress, success and failure counts. A failure is
        // ignored and leaves the old text.
        CarSyncModel.getSyncStateCount(getRequestTag(), new ResponseCallback<SyncStateCountBean>() {
            @Override
            public void success(SyncStateCountBean syncStateCountBean) {
                if (syncStateCountBean == null) {
                    return;
                }
                // The button is only updated while the page is visible and its view exists.
                if (isVisible && mView != null) {
                    mView.getBottomBtn().setText(getString(R.string.cars_sync_info, syncStateCountBean.syning, syncStateCountBean.synsuc, syncStateCountBean.synfail));
                }
            }

            @Override
            public void failed(int errorType, ApiException ex) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the edit screen reloads the list, including a cancel.
        if (requestCode == mRequestCode) {
            onRefresh();
        }
    }
}
