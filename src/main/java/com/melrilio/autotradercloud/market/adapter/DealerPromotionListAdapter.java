/*
 * Sets up a wrap list adapter with a single row delegate, view type 1, which draws each
 * DealerAdvertResultBean of the list and passes its row actions to the given listener.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.DealerPromotionListDelegate;
import com.melrilio.autotradercloud.market.bean.DealerAdvertResultBean;
import com.melrilio.autotradercloud.market.view.DealerPromotionListView;

import java.util.List;

/**
 * Past dealer promotions, one bidding result row each.
 */
public class DealerPromotionListAdapter extends AbsWrapListAdapter<List<DealerAdvertResultBean>> {

    public DealerPromotionListAdapter(Context context, DealerPromotionListView.DealerPromotionListViewListener listener) {
        super(context);
        delegatesManager.addDelegate(new DealerPromotionListDelegate(context, 1, listener));
    }
}
