/*
 * Backs the list on a service bill's details screen: one header delegate shows the bill summary,
 * and a card delegate registered under view type 1 shows each detail entry. Callers pass header
 * data and the question-icon listener through this adapter, which forwards both to its single
 * header delegate.
 */
package com.melrilio.autotradercloud.wallet.adapter;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.wallet.adapter.delegate.TransactionServiceBillDetailsCardDelegate;
import com.melrilio.autotradercloud.wallet.adapter.delegate.TransactionServiceBillDetailsHeaderDelegate;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillBean;
import com.melrilio.autotradercloud.wallet.bean.TransactionServiceBillDetailsBean;
import com.melrilio.autotradercloud.wallet.view.TransactionServiceBillDetailsView;

import java.util.List;

public class TransactionServiceBillDetailsAdapter extends AbsWrapListAdapter<List<TransactionServiceBillDetailsBean>> {
    /**
     * Kept so that the header data and the click listener reach the same delegate instance that
     * was registered as the header.
     */
    private TransactionServiceBillDetailsHeaderDelegate mHeaderDelegate;

    public TransactionServiceBillDetailsAdapter(Context mContext, TransactionServiceBillDetailsView.TransactionServiceBillDetailsListener mListener) {
        super(mContext);
        mHeaderDelegate = new TransactionServiceBillDetailsHeaderDelegate(mContext);
        setHeaderDelegate(mHeaderDelegate);
        delegatesManager.addDelegate(new TransactionServiceBillDetailsCardDelegate(mContext, 1));
    }

    public void setHeaderData(TransactionServiceBillBean transactionServiceBillBean) {
        // A null bean returns before setShowHeader, so the header is never switched on without
        // data.
        if (transactionServiceBillBean == null || mHeaderDelegate == null) {
            return;
        }
        mHeaderDelegate.setData(transactionServiceBillBean);
        setShowHeader(true);
    }

    public void setOnQuestionClickListener(View.OnClickListener mOnQuestionClickListener) {
        if (mHeaderDelegate == null){
            return;
        }
        // Only stores the listener; it reaches the icon the next time the header is bound.
        mHeaderDelegate.setOnQuestionClickListener(mOnQuestionClickListener);
    }
}
