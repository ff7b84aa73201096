/*
 * Shows the clues that can be appealed for one customer record and passes the chosen clue to the
 * appeal submission page. onCreate builds ChanceAppealListView with this activity as its callback
 * and registers a local receiver that closes the screen on "finish_chance_appeal_list_action". It
 * then reads cdrId from the launch bean and starts the first refresh. Each refresh turns on the
 * spinner and calls ClueModel.getClueCanAppealList with that cdrId. The callback clears the view's
 * loading state and either fills the list or reports no more data, and onDestroy removes the
 * receiver.
 */
package com.melrilio.autotradercloud.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.bean.JumpAppealClueListBean;
import com.melrilio.autotradercloud.customer.constant.CustomerConstants;
import com.melrilio.autotradercloud.customer.model.ClueModel;
import com.melrilio.autotradercloud.customer.view.ChanceAppealListView;
import com.melrilio.autotradercloud.jump.JumpPageController;

public class ChanceAppealListActivity extends BaseActivity implements ChanceAppealListView.ChanceAppealListInterface {

    private ChanceAppealListView mView;

    /**
     * Any local broadcast with this action finishes the activity. It is registered in onCreate and
     * removed in onDestroy on the same LocalBroadcastManager, so it does not outlive the screen.
     */
    private BroadcastReceiver mRefreshItemBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("finish_chance_appeal_list_action".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Stays 0 when the launch bean is missing or is not a JumpAppealClueListBean; the list request
     * is still sent with that 0.
     */
    private long cdrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new ChanceAppealListView(this, this);
        mView.initView();
        setContentView(mView.getRootView());

        IntentFilter intentFilter = new IntentFilter("finish_chance_appeal_list_action");
        // Uses the application-wide context from ContextProvider, so onDestroy must unregister
        // through the same manager or this receiver keeps the finished activity reachable.
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).registerReceiver(mRefreshItemBR, intentFilter);

        // Runs after mView is built because onRefresh reaches the view's refresh widget at once.
        initData();
    }

    private void initData() {

        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null && baseJumpBean instanceof JumpAppealClueListBean) {
            JumpAppealClueListBean jumpBean = (JumpAppealClueListBean) baseJumpBean;
            cdrId = jumpBean.getCdrId();
        }

        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).unregisterReceiver(mRefreshItemBR);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onRefresh() {
        mView.getRefreshView().setRefreshing(true);
        requestListData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void itemClick(AppealClueBean appealClueBean) {

        // Rapid repeated taps are dropped before both the analytics event and the navigation, so
        // one tap logs once and opens one page.
        if (ClickUtil.isMultiClick()) {
            return;
        }

        CustomerAnalytics.C_APP_CSY_BUSINESS_CHANCELIST_APPEAL_CARD(
                this, getPageName(), String.valueOf(appealClueBean.orderid));
        JumpPageController.goCustomerAppealChanceSubmit(this, appealClueBean);
    }

    @Override
    public void goAppealRuleDetail() {

        if (ClickUtil.isMultiClick()) {
            return;
        }

        JumpPageController.goOrdinaryWebActivity(this, CustomerConstants.APPEAL_RULE_H5_URL, null);
    }

    private void requestListData() {
        ClueModel.getClueCanAppealList(getRequestTag(), cdrId, new ResponseCallback<BaseWrapList<AppealClueBean>>() {
            @Override
            public void success(BaseWrapList<AppealClueBean> data) {

                mView.clearStatus();
                // A null body only clears the loading state and turns off more-data, without
                // calling setDataSource, so the view keeps whatever it showed before.
                if (data == null) {
                    mView.setHashMore(false);
                    return;
                }
                mView.setDataSource(data);
            }

            @Override
            public void failed(int code, ApiException e) {
                // Loading state is cleared first so the spinner stops even on failure, then the
                // exception text is shown as a toast.
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }
}
