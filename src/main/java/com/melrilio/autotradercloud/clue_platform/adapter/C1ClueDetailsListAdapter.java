/*
 * Adapts a list of clue price-detail rows for the shared pull-to-refresh list.
 */
package com.melrilio.autotradercloud.clue_platform.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.clue_platform.adapter.delegate.C1ClueDetailsListDelegate;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueDetailsBean;
import com.melrilio.autotradercloud.clue_platform.view.C1ClueDetailsListView;

import java.util.List;

public class C1ClueDetailsListAdapter extends AbsWrapListAdapter<List<C1ClueDetailsBean>> {

    public C1ClueDetailsListAdapter(Context context, C1ClueDetailsListView.C1ClueDetailsListViewListener listener) {
        super(context);
        // Registers one delegate for view type 1. It draws each data row and passes taps on the
        // clue count to the listener.
        this.delegatesManager.addDelegate(new C1ClueDetailsListDelegate(context, 1, listener));
    }
}
