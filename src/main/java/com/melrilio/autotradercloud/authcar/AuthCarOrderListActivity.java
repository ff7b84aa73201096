/*
 * Lists certified-car orders, with tabs by order status, pull-to-refresh and paging. The view
 * reports user actions through the interface methods here, which update the shared
 * AuthCarOrderParams (status and page index) and call requestData. Its callback replaces the list
 * for page 1 and appends for later pages. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, reloads the list when a detail page sends REFRESH_ORDER_LIST_ACTION, and
 * waits until onResume while the page is not visible.
 */
package com.melrilio.autotradercloud.authcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.IntentUtils;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.bean.AuthCarOrderParams;
import com.melrilio.autotradercloud.authcar.bean.JumpAuthCarOrderBean;
import com.melrilio.autotradercloud.authcar.model.AuthCarModel;
import com.melrilio.autotradercloud.authcar.view.AuthCarOrderListView;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;
import com.melrilio.autotradercloud.widget.dialog.IConfirmCallback;

/**
 * <p>
 * Description:  认证车订单列表页
 *
 * </p>
 */

public class AuthCarOrderListActivity extends BaseActivity implements AuthCarOrderListView.AuthCarOrderListInterface {
    private AuthCarOrderListView mView;
    /**
     * Shared with the view through getListParams: orderstatus selects the tab and pageindex counts
     * from 1.
     */
    private AuthCarOrderParams mParams = new AuthCarOrderParams();
    /**
     * Set when a refresh broadcast arrives while the page is hidden, and consumed once in
     * onResume.
     */
    private boolean needRefresh;

    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("REFRESH_ORDER_LIST_ACTION".equals(action)) {
                // isVisible is inherited. A hidden page does not request data; it only raises the
                // flag for onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the reload, so one deferred broadcast leads to one reload.
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseJumpBean jumpBean = getIntentData();
        // A status from the jump bean overrides the params default; a null or other bean keeps
        // that default.
        if (jumpBean != null && jumpBean instanceof JumpAuthCarOrderBean) {
            JumpAuthCarOrderBean bean = (JumpAuthCarOrderBean) jumpBean;
            mParams.orderstatus = bean.getOrderType();
        }

        mView = new AuthCarOrderListView(this, this);
        mView.initView();

        setContentView(mView.getRootView());
        // A negative status leaves tab selection to the view at tab 0. Any other status becomes
        // current and loads at once, with the refresh indicator shown.
        if (mParams.orderstatus < 0) {
            mView.setCurrentTab(0);
        } else {
            onTabChange(mParams.orderstatus);
        }

        IntentFilter animationFilter = new IntentFilter("REFRESH_ORDER_LIST_ACTION");
        // Registered on the application context's manager so it matches the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, animationFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; failed steps it back. For example, page 3 becomes 4, and
        // returns to 3 if loading page 4 fails.
        mParams.pageindex++;
        requestData();
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the success callback replace the list and the header
        // count rather than append.
        mParams.pageindex = 1;
        requestData();
    }

    @Override
    public void onTabChange(int status) {
        mParams.orderstatus = status;
        mView.getRefreshView().setRefreshing(true);
        onRefresh();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void callNumber(final String mobile) {
        // Rapid repeated taps are dropped before any dialog opens.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        DialogUtils.showConfirm(this, getString(R.string.is_call_phone_number, mobile), new IConfirmCallback() {
            @Override
            public void sure() {
                IntentUtils.callPhone(AuthCarOrderListActivity.this, mobile);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public int getCurrentTab() {
        return mParams.orderstatus;
    }

    @Override
    public void onItemClick(AuthCarOrderBean entity) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        // The order id is passed as text to the detail page.
        JumpPageController.goAuthCarOrderDetail(this, String.valueOf(entity.toorderid));
    }

    @Override
    public AuthCarOrderParams getListParams() {
        return mParams;
    }

    private void requestData() {
        AuthCarModel.getAuthCarOrderList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<AuthCarOrderBean>>() {
            @Override
            public void success(BaseWrapList<AuthCarOrderBean> authCarOrderListBaseWrapList) {
                // Clearing the status first ends the refresh or load-more indicator, whatever the
                // result.
                mView.clearStatus();
                // Page 1 replaces the rows and sets the header to the total order count; later
                // pages append.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(authCarOrderListBaseWrapList);
                    mView.setHeaderText(getString(R.string.total_order_count, authCarOrderListBaseWrapList.totalcount));
                } else {
                    mView.addDataSource(authCarOrderListBaseWrapList);
                }
            }

            @Override
            public void failed(int i, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Page 1 is never decremented, so a failed refresh stays at 1.
                if (mParams.pageindex > 1) {
                    mParams.pageindex--;
                }
            }
        });
    }
}
