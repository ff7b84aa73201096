/*
 * Sets up a wrap list adapter with a single row delegate, view type 1, which draws each
 * MarketSyncBean and sends its row actions to the controller.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.MarketSyncManagerDelegate;
import com.melrilio.autotradercloud.market.bean.MarketSyncBean;
import com.melrilio.autotradercloud.market.view.MarketSyncManagerView;

import java.util.List;

/**
 * Cars and their sync state on the partner sites.
 */
public class MarketSyncManagerAdapter extends AbsWrapListAdapter<List<MarketSyncBean>> {

    public MarketSyncManagerAdapter(Context context, MarketSyncManagerView.MarketSyncManagerInterface controller) {
        super(context);
        delegatesManager.addDelegate(new MarketSyncManagerDelegate(context, 1, controller));
    }
}
