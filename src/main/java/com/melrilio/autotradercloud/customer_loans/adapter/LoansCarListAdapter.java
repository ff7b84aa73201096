/*
 * Builds a generic car-selection list adapter with one delegate that reports picks through the
 * LoansCarSelectInterface.
 */
package com.melrilio.autotradercloud.customer_loans.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer_loans.adapter.delegate.LoansCarSelectListDelegate;
import com.melrilio.autotradercloud.customer_loans.view.LoansCarSelectView;

import java.util.List;

public class LoansCarListAdapter<T> extends AbsWrapListAdapter<List<T>> {
  public LoansCarListAdapter(Context context, LoansCarSelectView.LoansCarSelectInterface loansCarSelectInterface) {
    super(context);
    // The delegate accepts every position, so id 1 is the only view type this adapter produces.
    delegatesManager.addDelegate(new LoansCarSelectListDelegate<T>(context, 1, loansCarSelectInterface));
  }
}
