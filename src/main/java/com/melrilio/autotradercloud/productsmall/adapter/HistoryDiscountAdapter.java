/*
 * Lists discount-history records. A header row comes from DiscountLogHeaderDelegate once
 * setShowHeader is switched on, and each record comes from DiscountLogDelegate, registered under
 * type 1.
 */
package com.melrilio.autotradercloud.productsmall.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.DiscountLogDelegate;
import com.melrilio.autotradercloud.productsmall.adapter.delegate.DiscountLogHeaderDelegate;
import com.melrilio.autotradercloud.productsmall.bean.DiscountLogBean;

import java.util.List;

public class HistoryDiscountAdapter extends AbsWrapListAdapter<List<DiscountLogBean>> {

    public HistoryDiscountAdapter(Context context) {
        super(context);
        setShowHeader(true);
        setHeaderDelegate(new DiscountLogHeaderDelegate(context));
        delegatesManager.addDelegate(new DiscountLogDelegate(context, 1));
    }


}
