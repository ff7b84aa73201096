/*
 * Shows appeal clue items in a pull-to-refresh list by registering one ChanceAppealDelegate, built
 * with the integer 1, the context and the list's callback interface. The rest of the adapter
 * behaviour comes from AbsWrapListAdapter.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.ChanceAppealDelegate;
import com.melrilio.autotradercloud.customer.bean.AppealClueBean;
import com.melrilio.autotradercloud.customer.view.ChanceAppealListView;

import java.util.List;

public class ChanceAppealAdapter extends AbsWrapListAdapter<List<AppealClueBean>> {

    public ChanceAppealAdapter(Context context, ChanceAppealListView.ChanceAppealListInterface cali) {
        super(context);
        delegatesManager.addDelegate(new ChanceAppealDelegate(1, context, cali));
    }
}
