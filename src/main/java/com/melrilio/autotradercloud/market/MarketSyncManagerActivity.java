/*
 * Shows a paged list of cars synced to market sites, filtered by sync status: "2" failed, "1"
 * synced and "3" waiting. An intent bean may choose the starting filter. setFilterStatus stores
 * the status in both mCurrentStatus and mParams.type, then refreshes, which resets
 * mParams.pageIndex to 1 and calls requestListData. The callback replaces the list on page 1 and
 * appends on later pages. It then rewrites each filter title with the counts the server returned.
 * Item clicks are routed by the current type, and returning from a started page with a matching
 * result code reloads the list.
 */
package com.melrilio.autotradercloud.market;

import android.content.Intent;
import android.os.Bundle;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.bench.analytics.BenchAnalytics;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.market.bean.JSMarketCarDetailBean;
import com.melrilio.autotradercloud.market.bean.JumpMarketSyncBean;
import com.melrilio.autotradercloud.market.bean.MarketSyncBean;
import com.melrilio.autotradercloud.market.bean.MarketSyncListBean;
import com.melrilio.autotradercloud.market.model.MarketModel;
import com.melrilio.autotradercloud.market.model.params.MarketSyncListParams;
import com.melrilio.autotradercloud.market.view.MarketSyncManagerView;
import com.melrilio.autotradercloud.publishcar.bean.PublishCarEditBean;
import com.melrilio.autotradercloud.user.bean.UserBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.bean.SyncWebsiteBean;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

import java.util.ArrayList;
import java.util.List;

public class MarketSyncManagerActivity extends BaseActivity implements MarketSyncManagerView.MarketSyncManagerInterface {

    private static final String TAG = "MarketSyncManagerActivity";

    /**
     * 同步失败
     */
    public static final String TYPE_SYNCHRONIZED_FAILED = "2";

    /**
     * 已同步
     */
    public static final String TYPE_SYNCHRONIZED = "1";
    /**
     * 未同步
     */
    public static final String TYPE_NO_SYNCHRONIZED = "3";

    public static final int TYPE_SELL = 1;

    /**
     * Passed when opening the car detail and publish-car pages; onActivityResult does not check it
     * and refreshes on the result code alone.
     */
    private static final int REQUEST_CODE = 1001;

    private MarketSyncManagerView mView;
    /**
     * Shared request state: type holds the active filter and pageIndex the page being requested,
     * which onRefresh, onLoadMore and the failure callback all change.
     */
    private MarketSyncListParams mParams = new MarketSyncListParams();

    /**
     * Defaults to the failed filter, so a plain launch lists cars whose sync failed.
     */
    private String mCurrentStatus = TYPE_SYNCHRONIZED_FAILED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean data = getIntentData();
        if (data instanceof JumpMarketSyncBean) {
            JumpMarketSyncBean jumpMarketSyncBean = (JumpMarketSyncBean) data;
            // An empty or missing filter type falls back to "2" rather than leaving the status
            // blank.
            mCurrentStatus = ATCEmptyUtil.isEmpty(jumpMarketSyncBean.getFilterType()) ? TYPE_SYNCHRONIZED_FAILED : jumpMarketSyncBean.getFilterType();
        }

        // The view must be built and set before initData, because setFilterStatus writes the empty
        // text and onRefresh reaches for the refresh view.
        mView = new MarketSyncManagerView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        initData();
    }

    @Override
    public void onPv() {
        BenchAnalytics.PV_APP_CSY_WORKBENCH_MANAGEMENT(this,getPageName());
    }

    private void initData() {
        setFilterStatus(mCurrentStatus);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if the request fails, the failure callback
        // steps it back.
        mParams.pageIndex++;
        requestListData();
    }

    @Override
    public void onRefresh() {

        // Posted to the view's queue, so the spinner is set on a later pass of the main thread
        // rather than inside the current call.
        mView.getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                mView.getRefreshView().setRefreshing(true);
            }
        });
        mParams.pageIndex = 1;
        requestListData();
    }

    @Override
    public void itemClick(MarketSyncBean bean) {
        // Only the failed and synced filters react to a click; items under "3" do nothing.
        switch (mParams.type) {
            case TYPE_SYNCHRONIZED_FAILED:
                editCar(bean);
                break;
            case TYPE_SYNCHRONIZED:
                JumpPageController.goCarMarketDetail(this, bean.infoid, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void setFilterStatus(String status) {

        mCurrentStatus = status;
        mParams.type = status;

        // An unknown status keeps the previous empty text but still reloads.
        switch (status) {
            case TYPE_SYNCHRONIZED_FAILED:
                mView.setListEmptyText("您还没有同步失败的车源，很厉害嘛");
                break;
            case TYPE_SYNCHRONIZED:
                mView.setListEmptyText("您还没有已同步的车源，快去同步车源吧");
                break;
            case TYPE_NO_SYNCHRONIZED:
                mView.setListEmptyText("您还没有待同步车源，快去同步车源吧");
                break;
        }

        onRefresh();
    }

    @Override
    public String getFilterStatus() {
        return mCurrentStatus;
    }

    @Override
    public void editCar(MarketSyncBean data) {

        mView.showLoading();

        // The car detail is fetched with the dealer id of the logged-in user.
        UserBean userInfo = UserModel.getUserInfo();
        if (userInfo == null) {
            return;
        }

        MarketModel.getMarketCarDetail(getRequestTag(), 1, userInfo.dealerid, data.infoid, new ResponseCallback<JSMarketCarDetailBean>() {
            @Override
            public void success(JSMarketCarDetailBean data) {
                mView.dismissLoading();

                if (data != null) {
                    // The detail is turned into an edit bean and flagged as sync-failed, then the
                    // publish page is opened with REQUEST_CODE so a successful return reloads the
                    // list.
                    PublishCarEditBean publishCarEditBean = data.toPublishCarEditBean();

                    //同步失败进入发布车源页
                    publishCarEditBean.setSyncFailed(true);

                    MarketModel.goPublicCarActivity(MarketSyncManagerActivity.this, REQUEST_CODE, publishCarEditBean);
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.dismissLoading();
                ToastUtil.show(exception.toString());
            }
        });

    }

    @Override
    public void retryCar(MarketSyncBean bean) {

        // A retry targets only the site of this item: a one-element list built from its siteid and
        // websitename, with carstatecode mapped through CarSynState.
        List<SyncWebsiteBean> sites = new ArrayList<>();

        SyncWebsiteBean currentSite = new SyncWebsiteBean();
        currentSite.siteid = bean.siteid;
        currentSite.sitename = bean.websitename;
        sites.add(currentSite);

        JumpPageController.goMarketCarIng(this, CarSynState.getByCode(bean.carstatecode), bean.infoid, bean.price, sites);
    }

    @Override
    public void goCarSynIng() {
        JumpPageController.goMarketCarIng(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mView.hidePopMenu();
    }

    private void requestListData() {

        MarketModel.getMarketSyncList(getRequestTag(), mParams, new ResponseCallback<MarketSyncListBean>() {
            @Override
            public void success(MarketSyncListBean data) {
                // Ends the refresh or load-more state in the view before the result is applied.
                mView.clearStatus();

                if (data == null) {
                    // With no result there is no further page; otherwise setDataSource and
                    // addDataSource below set hasMore from the page's index and count.
                    mView.setHashMore(false);
                    LogUtil.e(TAG, "request success,but result is null");
                    return;
                }

                mView.setHashMore(false);

                // Page 1 comes from a refresh or a filter change and replaces the list; any later
                // page is appended.
                if (mParams.pageIndex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }

                List<MultiItem> allItems = mView.getTitleFilterData().getAll();

                // Each filter title gets its count again. For example, "已同步（5）" is cut at the
                // full-width bracket to "已同步" and, with syncsuccesscount 7, becomes "已同步（7）".
                for (MultiItem item : allItems) {
                    StringBuilder sb = new StringBuilder(item.title);
                    int i = sb.indexOf("（");
                    // The cut needs the bracket at index 1 or later; a bracket at index 0 leaves
                    // the whole title in place before the new count is added.
                    if (i > 0) {
                        sb = new StringBuilder(sb.substring(0, i));
                    }
                    switch (item.value) {
                        case TYPE_SYNCHRONIZED:
                            item.title = sb.append("（").append(data.syncsuccesscount).append("）").toString();
                            break;
                        case TYPE_SYNCHRONIZED_FAILED:
                            item.title = sb.append("（").append(data.syncfailcount).append("）").toString();
                            break;
                        case TYPE_NO_SYNCHRONIZED:
                            item.title = sb.append("（").append(data.syncwaitingcount).append("）").toString();
                            break;
                    }

                    // The title of the active filter, count included, is also shown as the page
                    // title.
                    if (item.value.equals(mCurrentStatus)) {
                        mView.setTopTitle(item.title);
                    }
                }
            }

            @Override
            public void failed(int code, ApiException exception) {
                mView.clearStatus();
                ToastUtil.show(exception.toString());
                // Only a failed page beyond the first is reported to the view as a load-more
                // failure.
                if (mParams.pageIndex > 1) {
                    mView.onLoadMoreFail();
                }
                // This undoes the increment from onLoadMore. A failed refresh moves pageIndex from
                // 1 to 0, so the next load-more asks for page 1.
                mParams.pageIndex--;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started page that returns RESULT_OK or 1007 triggers a reload from page 1 under the
        // current filter.
        if (resultCode == 1007 || resultCode == RESULT_OK) {
            onRefresh();
        }
    }

}
