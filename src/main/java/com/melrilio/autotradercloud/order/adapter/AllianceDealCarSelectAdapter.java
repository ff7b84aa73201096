/*
 * A list adapter for selectable cars that registers a single delegate with view type 1; that
 * delegate binds each DealCarSelectBean row and passes row taps to the given listener.
 */
package com.melrilio.autotradercloud.order.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.order.adapter.delegate.AllianceDealCarSelectDelegate;
import com.melrilio.autotradercloud.order.bean.DealCarSelectBean;
import com.melrilio.autotradercloud.order.view.AllianceDealCarSelectView;

import java.util.List;

public class AllianceDealCarSelectAdapter extends AbsWrapListAdapter<List<DealCarSelectBean>> {
    public AllianceDealCarSelectAdapter(Context context, AllianceDealCarSelectView.AllianceDealCarSelectViewListener controller) {
        super(context);
        // The delegate accepts every position, so this one registration renders the whole list.
        delegatesManager.addDelegate(new AllianceDealCarSelectDelegate(context, 1, controller));
    }
}
