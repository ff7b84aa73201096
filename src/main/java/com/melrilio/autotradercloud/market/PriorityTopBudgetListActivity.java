/*
 * Shows a paged list of priority-top budget entries and keeps it current. onCreate builds the
 * view, registers a local broadcast receiver and loads page 1. onRefresh and onLoadMore both go
 * through requestListData with the shared mParams. Its pageindex decides whether a response
 * replaces or extends the list. A refresh broadcast reloads at once when the screen is visible;
 * otherwise it is held in needRefresh until onResume.
 */
package com.melrilio.autotradercloud.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.market.bean.PriorityTopBudgetInfoBean;
import com.melrilio.autotradercloud.market.model.PriorityTopModel;
import com.melrilio.autotradercloud.market.model.params.PriorityTopBudgetListParams;
import com.melrilio.autotradercloud.market.view.PriorityTopBudgetListView;

public class PriorityTopBudgetListActivity extends BaseActivity implements PriorityTopBudgetListView.PriorityTopBudgetListInterface {

    /**
     * Action that other screens broadcast locally to ask for a reload; the receiver below matches
     * on it.
     */
    public static String REFRESH_LIST_ACTION = "refresh_PriorityTopBudgetList_list_action";

    private PriorityTopBudgetListView mView;

    /**
     * Shared request parameters; pageindex is 1-based and is the only paging state, changed by
     * refresh, load-more and a failed load-more.
     */
    private PriorityTopBudgetListParams mParams = new PriorityTopBudgetListParams();

    /**
     * Set when a refresh broadcast arrives while the screen is not visible, so the reload is
     * deferred to the next onResume instead of being lost.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new PriorityTopBudgetListView(this, this);
        mView.initView();

        setContentView(mView.getRootView());

        IntentFilter filter = new IntentFilter(REFRESH_LIST_ACTION);
        // Registered here and unregistered in onDestroy, so broadcasts are handled only during the
        // activity's lifetime.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mBroadcastReceiver, filter);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so a later resume does not reload again without a
        // new broadcast.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }

    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request and failed() steps it back: from page 2,
        // load-more asks for 3, a failure returns it to 2, and the next load-more retries page 3.
        mParams.pageindex++;
        requestListData();
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        // Reset to page 1 so success() replaces the list rather than appending to it.
        mParams.pageindex = 1;
        requestListData();
    }

    private void requestListData() {
        PriorityTopModel.getPriorityTopBudgetList(getRequestTag(), mParams, new ResponseCallback<BaseWrapList<PriorityTopBudgetInfoBean>>() {

            @Override
            public void success(BaseWrapList<PriorityTopBudgetInfoBean> infoBeanBaseWrapList) {
                // Clears the view's loading state first, whatever the response holds.
                mView.clearStatus();
                if (infoBeanBaseWrapList == null) {
                    mView.setHashMore(false);
                    return;
                }

                // Has-more is turned off here, and setDataSource or addDataSource sets it again
                // from the page's index and count, so load-more is offered while pages remain.
                mView.setHashMore(false);

                // Page 1 replaces the shown data; any later page is appended to it.
                if (mParams.pageindex == 1) {
                    mView.setDataSource(infoBeanBaseWrapList);
                } else {
                    mView.addDataSource(infoBeanBaseWrapList);
                }
                // The header shows the server's totalcount, not the number of rows loaded so far.
                mView.getAdapter().setHeaderText("共找到" + infoBeanBaseWrapList.totalcount + "个结果");
            }

            @Override
            public void failed(int code, ApiException e) {
                mView.clearStatus();
                ToastUtil.show(e.toString());
                // Only a failed load-more is undone; a failed refresh leaves pageindex at 1.
                if (mParams.pageindex > 1) {
                    mView.onLoadMoreFail();
                    mParams.pageindex--;
                }
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_LIST_ACTION.equals(intent.getAction())) {
                // isVisible comes from BaseActivity; when it is false the reload waits for
                // onResume.
                if (isVisible) {
                    onRefresh();
                } else {
                    needRefresh = true;
                }
            }
        }
    };
}
