/*
 * Shows the details of one transaction service bill: a header built from the bill and a list of
 * detail rows. TransactionServiceBillDetailsAdapter, supplied by initAdapter, renders both. The
 * TransactionServiceBillDetailsListener passed in serves the base list, the adapter, the back
 * button and the top-bar add-order button. A question tap in the adapter opens a
 * ServiceBillDetailsDialog created once in initView. setHeaderData and setTitleText fill in the
 * bill once the caller has it.
 */
package com.melrilio.autotradercloud.wallet.view;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.wallet.ServiceBillDetailsDialog;
import com.melrilio.autotradercloud.wallet.adapter.TransactionServiceBillDetailsAdapter;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;

/**
 * @Description: 交易服务账单明细
 */

public class TransactionServiceBillDetailsView extends BaseWrapListView {

    @FindView(R.id.topbar)
    private TopBar mTopBar;

    private TransactionServiceBillDetailsListener mController;
    /**
     * Created once in initView and shown again on each question tap.
     */
    private ServiceBillDetailsDialog mExplainDialog;

    public TransactionServiceBillDetailsView(Context context, TransactionServiceBillDetailsListener listener) {
        super(context, R.layout.activity_transaction_service_bill_details, listener);
        mController = listener;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        mExplainDialog = new ServiceBillDetailsDialog(mContext);

        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });

        mTopBar.addRightFunction(R.drawable.icon_order_add, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onCreateOrderClick();
            }
        });

        getRefreshView().removeItemDecoration();

        // The cast relies on initAdapter returning a TransactionServiceBillDetailsAdapter; when no
        // adapter exists yet, the question listener is never set.
        if (getAdapter() != null) {
            ((TransactionServiceBillDetailsAdapter) getAdapter())
                    .setOnQuestionClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mExplainDialog != null) {
                                        mExplainDialog.show();
                                    }
                                }
                            }
                    );
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new TransactionServiceBillDetailsAdapter(mContext, mController);
    }

    /**
     * An empty or null title keeps the current one.
     */
    public void setTitleText(String titleText) {
        if (!ATCEmptyUtil.isEmpty(titleText)) {
            mTopBar.setTitle(titleText);
        }
    }

    /**
     * A null bill is ignored; otherwise the header goes to the adapter, which the cast assumes
     * came from initAdapter.
     */
    public void setHeaderData(TransactionServiceBillBean data) {
        if (data == null) {
            return;
        }
        ((TransactionServiceBillDetailsAdapter) getAdapter()).setHeaderData(data);
    }

    @Override
    public void setDataSource(BaseWrapList data) {
        // super.setDataSource runs first so that the status set right after it overrides whatever
        // that call chose.
        super.setDataSource(data);
        //始终按正常状态显示列表，不显示空状态
        getRefreshView().setStatus(StatusLayout.Status.NORMAL);
    }

    public interface TransactionServiceBillDetailsListener extends WrapListInterface {

        void onBack();

        void onCreateOrderClick();
    }
}
