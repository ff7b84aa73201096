/*
 * Lists transaction-service bills page by page and links to the bill details and to order
 * creation. mPageIndex is the only paging state: onRefresh resets it to 1, onLoadMore advances it,
 * and getTransactionList replaces the list for page 1 or appends for later pages. Item and
 * create-order taps are filtered by ClickUtil against repeat taps. A show event is logged on every
 * resume.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.wallet.analytics.WalletAnalytics;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.TransactionServiceBillView;

/**
 * 交易服务账单
 */
public class TransactionServiceBillActivity extends BaseActivity implements TransactionServiceBillView.TransactionServiceBillViewListener {

    private TransactionServiceBillView mView;
    /**
     * One-based page number; page 1 means the response replaces the list instead of extending it.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TransactionServiceBillView(this, this);
        setContentView(mView.getRootView());
        // Shows the refresh spinner before the first load so the empty page reads as loading.
        mView.getRefreshView().setRefreshing(true);
        getTransactionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the page comes back to the front, so the show event repeats on
        // every return.
        WalletAnalytics.CAR_USED_CZY_APP_SHOPWALLET_BILL_SHOW(this, getPageName());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCreateOrderClick() {
        // Rapid repeat taps are dropped so one tap opens one order page.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        WalletAnalytics.CAR_USED_CZY_APP_SHOPWALLET_BILL_SUBMIT_CLICK(this, getPageName());
        JumpPageController.goOrderCreate(this);
    }

    @Override
    public void onItemClick(TransactionServiceBillBean transactionServiceBillBean) {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goTransactionServiceBillDetailsActivity(this, transactionServiceBillBean);
    }

    @Override
    public void onLoadMore() {
        // The index goes up before the request, and a failed request steps it back, so the next
        // load-more retries that page.
        mPageIndex++;
        getTransactionList();
    }

    @Override
    public void onRefresh() {
        // Reset before the request so a successful response replaces the list.
        mPageIndex = 1;
        getTransactionList();
    }

    /**
     * 获取交易账单列表
     */
    private void getTransactionList() {
        WalletModel.getServiceBillList(getRequestTag(), mPageIndex, new ResponseCallback<BaseWrapList<TransactionServiceBillBean>>() {
            @Override
            public void success(BaseWrapList<TransactionServiceBillBean> list) {
                mView.clearStatus();
                // A null body or data ends paging, and clears the list only for the first page.
                if (list == null || list.data == null) {
                    mView.setHashMore(false);
                    if (mPageIndex == 1) {
                        mView.setDataSource(null);
                    }
                    return;
                }

                if (mPageIndex == 1) {
                    mView.setDataSource(list);
                } else {
                    mView.addDataSource(list);
                }
            }

            @Override
            public void failed(int code, ApiException e) {
                // Page 1 is never stepped below 1: a failure on page 3 drops the index to 2, while
                // a failure on page 1 leaves it at 1.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                mView.clearStatus();
                // Shows the exception text; the list keeps what it already held.
                ToastUtil.show(e.toString());
            }
        });
    }
}
