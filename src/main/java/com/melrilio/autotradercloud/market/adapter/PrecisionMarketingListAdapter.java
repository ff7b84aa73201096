/*
 * Sets up a wrap list adapter with a single row delegate, view type 1, which draws each
 * CarAdPlanListItemBean and sends its row actions to the listener.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.PrecisionMarketingListDelegate;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.market.view.PrecisionMarketingListView;

import java.util.List;

/**
 * Precision marketing plans, one row each.
 */
public class PrecisionMarketingListAdapter extends AbsWrapListAdapter<List<CarAdPlanListItemBean>> {

    public PrecisionMarketingListAdapter(Context context, PrecisionMarketingListView.PrecisionMarketingListViewListener listener) {
        super(context);
        delegatesManager.addDelegate(new PrecisionMarketingListDelegate(context, 1, listener));
    }
}
