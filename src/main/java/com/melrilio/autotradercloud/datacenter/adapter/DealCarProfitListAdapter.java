/*
 * Wraps a list of CarProfitBean for a pull-to-refresh list by registering a single item delegate,
 * built with the controller and view type 1; the delegate creates and binds the rows through
 * delegatesManager.
 */
package com.melrilio.autotradercloud.datacenter.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.datacenter.adapter.delegate.DealCarProfitListItemDelegate;
import com.melrilio.autotradercloud.datacenter.bean.CarProfitBean;
import com.melrilio.autotradercloud.datacenter.view.DealCarProfitListView;

import java.util.List;

/**
 * desc 成交车辆毛利 adapter
 */

public class DealCarProfitListAdapter extends AbsWrapListAdapter<List<CarProfitBean>> {

    public DealCarProfitListAdapter(Context context, DealCarProfitListView.DealCarProfitListInterface controller) {
        super(context);
        delegatesManager.addDelegate(new DealCarProfitListItemDelegate(context, controller, 1));
    }
}
