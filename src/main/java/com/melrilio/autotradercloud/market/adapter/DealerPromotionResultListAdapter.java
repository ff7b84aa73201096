/*
 * Sets up a wrap list adapter with a single row delegate, view type 1, which draws each
 * DealerPromotionResultBean; its rows take no listener.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.DealerPromotionResultListDelegate;
import com.melrilio.autotradercloud.market.bean.DealerPromotionResultBean;

import java.util.List;

/**
 * Results of a dealer promotion, one row each.
 */
public class DealerPromotionResultListAdapter extends AbsWrapListAdapter<List<DealerPromotionResultBean>> {

    public DealerPromotionResultListAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new DealerPromotionResultListDelegate(context, 1));
    }
}
