/*
 * Shows the line items of one transaction-service bill passed in the launch bean, loaded in a
 * single request without paging. initData closes the page when the bean is missing, then fills the
 * title and header from the bill and starts the load through onRefresh. getServiceBillDetails asks
 * for the items between the bill's start and end dates, and replaces the whole list on success.
 * Order creation and a show event are handled as on the bill list page, with their own analytics
 * events.
 */
package com.melrilio.autotradercloud.wallet;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.util.DateFormatUtils;
import com.melrilio.autotradercloud.wallet.analytics.WalletAnalytics;
import com.melrilio.autotradercloud.wallet.bean.JumpTransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.model.WalletModel;
import com.melrilio.autotradercloud.wallet.view.TransactionServiceBillDetailsView;

import java.util.ArrayList;

/**
 * 交易账单明细
 */

public class TransactionServiceBillDetailsActivity extends BaseActivity implements TransactionServiceBillDetailsView.TransactionServiceBillDetailsListener {

    private TransactionServiceBillDetailsView mView;
    /**
     * Bill from the launch bean; while it is null, getServiceBillDetails returns without a
     * request.
     */
    private TransactionServiceBillBean mServiceBillBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TransactionServiceBillDetailsView(this, this);
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        // A missing launch bean, or one of another type, ends the page.
        if (getIntentData() == null || !(getIntentData() instanceof JumpTransactionServiceBillDetailsBean)) {
            finish();
        } else {
            mServiceBillBean = ((JumpTransactionServiceBillDetailsBean) getIntentData()).getTransactionServiceBillBean();
            if (mServiceBillBean != null) {
                // The title is set only when billingdate is non-empty: parsed by getDateyyyyMMdd,
                // then reformatted by formatDateyyyyMM into the title string.
                if (!ATCEmptyUtil.isEmpty(mServiceBillBean.billingdate)) {
                    mView.setTitleText(getString(R.string.transaction_service_bill_details_title, DateFormatUtils.formatDateyyyyMM(DateFormatUtils.getDateyyyyMMdd(mServiceBillBean.billingdate))));
                }
                mView.setHeaderData(mServiceBillBean);
                onRefresh();
            } else {
                finish();
            }
        }
        // An empty list is installed on every path, even after finish(), so the view has a data
        // source until a response replaces it through setDataSource.
        BaseWrapList baseWrapList = new BaseWrapList();
        baseWrapList.data = new ArrayList();
        mView.setDataSource(baseWrapList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WalletAnalytics.CAR_USED_CZY_APP_SHOPWALLET_BILLDETAILS_SHOW(this, getPageName());
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCreateOrderClick() {
        // Drops rapid repeat taps, and logs the details page's own submit event rather than the
        // list page's.
        if (ClickUtil.isMultiClick()) {
            return;
        }
        WalletAnalytics.CAR_USED_CZY_APP_SHOPWALLET_BILLDETAIL_SUBMIT_CLICK(this, getPageName());
        JumpPageController.goOrderCreate(this);
    }

    @Override
    public void onLoadMore() {
        //不需要分页
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, then fetches; pull-to-refresh repeats the same single request.
        mView.getRefreshView().setRefreshing(true);
        getServiceBillDetails();
    }

    private void getServiceBillDetails() {
        if (mServiceBillBean == null) {
            return;
        }
        WalletModel.getServiceBillDetails(getRequestTag(), mServiceBillBean.startdate, mServiceBillBean.enddate, new ResponseCallback<BaseWrapList<TransactionServiceBillDetailsBean>>() {
            @Override
            public void success(BaseWrapList<TransactionServiceBillDetailsBean> list) {
                mView.clearStatus();
                // A null body or null data stops paging and keeps whatever the view already shows.
                if (list == null || list.data == null) {
                    mView.setHashMore(false);
                    return;
                }
                // Each successful load replaces the whole list, since the bill's items come back
                // in one response.
                mView.setDataSource(list);
            }

            @Override
            public void failed(int code, ApiException e) {
                // Failure keeps the shown items and toasts the exception text.
                mView.clearStatus();
                ToastUtil.show(e.toString());
            }
        });
    }
}
