/*
 * Builds the adapter of the 11.11 festival car list from its one row delegate, which gets the list
 * screen's listener, over items of type List<Show1111CarBean>.
 */
package com.melrilio.autotradercloud.market.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.market.adapter.delegate.Show1111CarListDelegate;
import com.melrilio.autotradercloud.market.bean.Show1111CarBean;
import com.melrilio.autotradercloud.market.view.Show1111CarListView;

import java.util.List;

/**
 * Cars shown in the 11.11 festival, one row each.
 */
public class Show1111CarListAdapter extends AbsWrapListAdapter<List<Show1111CarBean>> {

    public Show1111CarListAdapter(Context context, Show1111CarListView.Show1111CarListViewListener controller) {
        super(context);
        // The delegate is registered here with the screen's listener, so the rows it builds can
        // reach the list screen.
        delegatesManager.addDelegate(new Show1111CarListDelegate(context, 1, controller));
    }
}
