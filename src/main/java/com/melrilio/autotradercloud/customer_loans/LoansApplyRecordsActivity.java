/*
 * Lists loan application records one page at a time, and refreshes from page 1 whenever the source
 * or status filter changes. All request state sits in mParams. The static requestRecords does the
 * fetch and then replaces or extends any list view, based on params.pageindex, and
 * LoansSearchActivity reuses it. Taps on a record open its order detail, and repeated quick taps
 * are dropped.
 */
package com.melrilio.autotradercloud.customer_loans;

import android.os.Bundle;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.customer_loans.bean.GetLoanRecordParams;
import com.melrilio.autotradercloud.customer_loans.bean.LoanApplyStatus;
import com.melrilio.autotradercloud.customer_loans.bean.LoanRecordBean;
import com.melrilio.autotradercloud.customer_loans.listener.ItemClickListener;
import com.melrilio.autotradercloud.customer_loans.model.CustomerLoansModel;
import com.melrilio.autotradercloud.customer_loans.view.LoansApplyRecordsView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;

/**
 * 借款申请记录: the loan orders, filtered by status and by source.
 */
public class LoansApplyRecordsActivity extends BaseActivity implements LoansApplyRecordsView.LoansApplyRecordsInterface, ItemClickListener {

    private LoansApplyRecordsView mView;
    /**
     * Shared by the filters and the page counter, so a new page keeps the current filters.
     */
    private GetLoanRecordParams mParams = new GetLoanRecordParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LoansApplyRecordsView(this, this);
        // initView has to run before getRootView is set as the content, so the bound child views
        // exist first.
        mView.initView();
        setContentView(mView.getRootView());
        // The first load starts as soon as the screen is created, with default filters.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mParams.pageindex = 1;
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request; a failed load of that page brings it back down
        // in requestRecords.
        mParams.pageindex++;
        requestRecords();
    }

    private void requestRecords() {
        requestRecords(getRequestTag(), mParams, mView);
    }

    /**
     * Asks for the params' page of loan records and shows it in the list: page 1 replaces it, a
     * later page is added; a failed later page is asked for again next time.
     */
    static void requestRecords(String tag, final GetLoanRecordParams params, final BaseWrapListView view) {
        // The params object is read again when the reply arrives, so a later change to pageindex
        // changes how the reply is merged.
        CustomerLoansModel.getLoanRecords(tag, params, new ResponseCallback<BaseWrapList<LoanRecordBean>>() {
            @Override
            public void success(BaseWrapList<LoanRecordBean> data) {
                view.clearStatus();
                // A null reply only stops load-more; the rows already shown stay.
                if (data == null) {
                    view.setHashMore(false);
                    return;
                }
                if (params.pageindex == 1) {
                    // Page 1 replaces the rows and a later page is appended. This depends on
                    // pageindex being the page that was just asked for.
                    view.setDataSource(data);
                } else {
                    view.addDataSource(data);
                }
            }

            @Override
            public void failed(int errorCode, ApiException e) {
                view.clearStatus();
                ToastUtil.show(e.toString());
                // For example, if page 3 fails, pageindex drops back to 2 and the next load-more
                // asks for 3 again. A failed page 1 keeps the old rows and leaves the counter at
                // 1.
                if (params.pageindex > 1) {
                    view.onLoadMoreFail();
                    params.pageindex--;
                }
            }
        });
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void goSearch() {
        if (ClickUtil.isMultiClick()) {
            return;
        }
        JumpPageController.goLoansSearch(this, CustomerLoansModel.TYPE_SEARCH_ORDERNO_NAME);
    }

    @Override
    public void onSelectApplyFrom(MultiItem item) {
        // A null item, an empty value or a value that is not a number all become source 0.
        int source = 0;
        if (item != null && !ATCEmptyUtil.isEmpty(item.value)) {
            try {
                source = Integer.parseInt(item.value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mParams.sourcetype = source;
        onRefresh();
    }

    @Override
    public void onSelectApplyStatus(LoanApplyStatus loanApplyStatus) {
        // A null status means ALL's value, which clears the status filter.
        mParams.orderstatue = loanApplyStatus == null ? LoanApplyStatus.ALL.getValue() : loanApplyStatus.getValue();
        onRefresh();
    }

    @Override
    public void onItemClick(LoanRecordBean record) {
        if (record == null || ClickUtil.isMultiClick()) {
            return;
        }
        // Reuses the detail jump from the search page, with the record's source type, foid and ID
        // card.
        JumpPageController.goLoansOrderDetail(this, record.sourcetype, record.foid, record.idcard);
    }
}
