/*
 * Builds the list adapter for loan records mixed with search history. Every row comes from one
 * list of BaseDelegateBean and is routed to one of four delegates by its view type. Loan record
 * rows send clicks to the ItemClickListener, and the three history delegates share the
 * LoanSearchInterface.
 */
package com.melrilio.autotradercloud.customer_loans.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.customer_loans.adapter.delegate.LoanRecordItemDelegate;
import com.melrilio.autotradercloud.customer_loans.listener.ItemClickListener;
import com.melrilio.autotradercloud.customer_loans.view.LoanSearchView;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryFlowItemDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryHeadDelegate;
import com.melrilio.autotradercloud.widget.adpater.delegate.SearchHistoryItemDelegate;

import java.util.List;

public class LoanRecordAdapter extends AbsWrapListAdapter<List<BaseDelegateBean>> {
  public LoanRecordAdapter(Context context, ItemClickListener itemClickListener, LoanSearchView.LoanSearchInterface loanSearchInterface) {
    super(context);
    // view types: 0 loan record, 1 history head, 2 history item, 3 history flow
    delegatesManager.addDelegate(new LoanRecordItemDelegate(context, 0, itemClickListener));
    delegatesManager.addDelegate(new SearchHistoryHeadDelegate(context, 1, loanSearchInterface));
    delegatesManager.addDelegate(new SearchHistoryItemDelegate(context, 2, loanSearchInterface));
    delegatesManager.addDelegate(new SearchHistoryFlowItemDelegate(context, 3, loanSearchInterface));

  }
}
