/*
 * Shows the dealer's paged order list with filter, search, create and unpaid-bill entries, all
 * sharing one OrderListParams. A refresh sets the page to 1, requests the unpaid-bill banner and
 * the list together, and replaces the rows. Load more raises the page index first, and a failed
 * request lowers it again. A local broadcast asks for a refresh: it runs at once when the page is
 * visible, and otherwise it waits for the next onResume through needRefresh.
 */
package com.melrilio.autotradercloud.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.filter.model.FilterParamsImpl;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.order.analytics.OrderAnalytics;
import com.melrilio.autotradercloud.order.bean.JumpOrderListBean;
import com.melrilio.autotradercloud.order.bean.OrderBean;
import com.melrilio.autotradercloud.order.bean.params.OrderListParams;
import com.melrilio.autotradercloud.order.model.OrderModel;
import com.melrilio.autotradercloud.order.view.OrderListView;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;

import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements OrderListView.OrderListInterface {

    /**
     * Holds the paging index, the optional cdrid filter and currentpay; the same object goes to
     * the filter form and to every list request.
     */
    private OrderListParams mParams = new OrderListParams(); //请求参数
    private OrderListView mView;

    /**
     * Set when a refresh broadcast arrives while the page is not visible; consumed by onResume.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new OrderListView(this, this);
        setContentView(mView.getRootView());
        // initData must run before onRefresh below so the first request already carries the
        // intent's cdrid.
        initData();

        IntentFilter intentf = new IntentFilter("refresh_order_list_action");
        // Registered and unregistered on the same application context, covering this activity's
        // whole life from onCreate to onDestroy.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentf);

        mParams.setActiveListener(new FilterParamsImpl.FilterItemActiveListener() {
            @Override
            public void onFilterItemActive(JSONObject jsonObject) {

            }

            @Override
            public void onStayActive(long onCreate, long onDestroy) {
                OrderAnalytics.STAY_APP_CSY_WORKDESK_FILTER_ORDER(OrderListActivity.this, getPageName(), onCreate, onDestroy);
            }
        });
        onRefresh();
    }

    private void initData() {
        BaseJumpBean jumpBasebean = getIntentData();
        JumpOrderListBean jumpBean;
        if (jumpBasebean != null && jumpBasebean instanceof JumpOrderListBean) {
            jumpBean = (JumpOrderListBean) jumpBasebean;
            String cdrid = jumpBean.getCdrid();
            // An empty cdrid leaves the params' default, so the list is not narrowed.
            if (!EmptyUtil.isEmpty(cdrid)) {
                mParams.cdrid = cdrid;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so several broadcasts received while hidden cause just one
        // refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void itemClick(OrderBean data) {
        // Each navigation entry ignores repeated taps that ClickUtil reports as a multi-click.
        if (ClickUtil.isMultiClick()) return;

        JumpPageController.goAllianceOrderPayDetailActivity(OrderListActivity.this, data.orderid);
    }


    @Override
    public void goFilter() {
        if (ClickUtil.isMultiClick()) return;

        JumpPageController.goFilterForm(this, mParams, 0);
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) return;

        JumpPageController.goOrderSearch(this);
    }

    @Override
    public void goAddOrder() {
        if (ClickUtil.isMultiClick()) return;

        JumpPageController.goOrderCreate(this);
    }

    @Override
    public void onTopTipClick() {
        if (ClickUtil.isMultiClick()) return;

        OrderAnalytics.CAR_USED_CZY_APP_WORKBENCH_MYBILL_CLICK(this, getPageName());//埋点

        JumpPageController.goTransactionServiceBillActivity(OrderListActivity.this);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request; the failure callback steps it back so the same
        // page is asked for again next time.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        // Page 1 makes the success callback replace the rows instead of appending them.
        mParams.pageindex = 1;
        // The bill and list requests are started together and may finish in either order.
        getUnPaidBillInfo();
        requestListData();
    }

    private void requestListData() {
        OrderModel.getDealerOrderList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<OrderBean>>() {

            @Override
            public void success(BaseWrapList<OrderBean> data) {
                mView.clearStatus();
                // A null result keeps the current rows and only turns off further loading.
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                // Has-more is turned off here, and setDataSource or addDataSource sets it again
                // from the page's index and count, so load more is offered while pages remain.
                mView.setHashMore(false);
                if (mParams.pageindex == 1) {
                    mView.setDataSource(data);
                } else {
                    mView.addDataSource(data);
                }
                // The header shows the server's total count, not the number of rows loaded so far.
                mView.getAdapter().setHeaderText("共" + data.totalcount + "笔订单");
            }

            @Override
            public void failed(int code, ApiException apiException) {
                mView.clearStatus();
                ToastUtil.show(apiException.toString());
                // Load-more failure is shown only past page 1; the index then drops back, so a
                // failed page 3 leaves it at 2.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                }
                mParams.pageindex--;
            }
        });
    }

    /**
     * 获取当前未支付账单信息
     */
    private void getUnPaidBillInfo() {
        WalletModel.getUnPaidBillInfo(getRequestTag(), new ResponseCallback<TransactionServiceBillBean>() {
            @Override
            public void success(TransactionServiceBillBean bean) {
                if (bean != null) {
                    CZYDealerBean mDealerBean = UserModel.getDealerInfo();
                    // && binds tighter than ||, so the banner shows for a non-null dealer that is
                    // alliance-after-paying or history formal alliance, or whenever currentpay is
                    // above 0. For example, no dealer info with currentpay 12.5 still shows it.
                    if (mDealerBean != null && (mDealerBean.isAllianceAndAfterPaying() || mDealerBean.isHistoryFormalAllianceDealer()) || bean.currentpay > 0) {
                        //大联盟顶部显示未支付账单信息，以“当前的未支付订单金额”是否大于0为准
                        mParams.currentpay = bean.currentpay;
                        // The banner text is the order_top_tip string filled with the bill's
                        // cps_ordercount.
                        mView.setTopTipText(getString(R.string.order_top_tip, bean.cps_ordercount));
                        mView.setTopTipIsShow(true);
                    } else {
                        mView.setTopTipIsShow(false);
                        // Resetting to 0.0 keeps a previous amount from staying in the shared
                        // params.
                        mParams.currentpay = 0.0;
                    }
                }
            }

            @Override
            public void failed(int code, ApiException apiException) {

            }
        });
    }
    /**
     * 刷新当前列表项
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action; the check guards against any other
            // intent.
            if (!"refresh_order_list_action".equals(intent.getAction())) return;

            // Refreshing while hidden is deferred through needRefresh, and onResume runs it later.
            if (isVisible){
                OrderListActivity.this.onRefresh();
            }else{
                needRefresh= true;
            }
        }
    };
}
