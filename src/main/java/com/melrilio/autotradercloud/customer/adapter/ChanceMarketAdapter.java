/*
 * Lists ChanceMarketBean items through one ChanceMarketDelegate, built with the context, the
 * integer 1 and the market view's callback interface. Everything else is inherited from
 * AbsWrapListAdapter.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.ChanceMarketDelegate;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.view.ChanceMarketView;

import java.util.List;

public class ChanceMarketAdapter extends AbsWrapListAdapter<List<ChanceMarketBean>> {

    public ChanceMarketAdapter(Context context, ChanceMarketView.ChanceMarketInterface cmi) {
        super(context);
        delegatesManager.addDelegate(new ChanceMarketDelegate(context, 1, cmi));
    }
}
