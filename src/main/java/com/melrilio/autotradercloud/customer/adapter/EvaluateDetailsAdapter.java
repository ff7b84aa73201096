/*
 * Shows evaluation details as a list of AdditionBean items, with both the base adapter's header
 * and bottom views turned off. Two delegates split the rows: EvaluateDetailsHeaderDelegate, given
 * the callback interface and the integer 0, and EvaluateDetailsItemDelegate, given only the
 * integer 1.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.EvaluateDetailsHeaderDelegate;
import com.melrilio.autotradercloud.customer.adapter.delegate.EvaluateDetailsItemDelegate;
import com.melrilio.autotradercloud.customer.bean.AdditionBean;
import com.melrilio.autotradercloud.customer.view.EvaluateDetailView;

import java.util.List;

public class EvaluateDetailsAdapter extends AbsWrapListAdapter<List<AdditionBean>> {

    public EvaluateDetailsAdapter(Context context, EvaluateDetailView.EvaluateDetailsInterface edi) {
        super(context);

        setShowBottom(false);
        setShowHeader(false);
        delegatesManager.addDelegate(new EvaluateDetailsHeaderDelegate(context, edi, 0));
        delegatesManager.addDelegate(new EvaluateDetailsItemDelegate(context, 1));
    }
}
