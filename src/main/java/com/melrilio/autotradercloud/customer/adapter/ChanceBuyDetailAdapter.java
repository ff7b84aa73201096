/*
 * Lists ChanceBuyDetailBean items through a single ChanceBuyDetailDelegate, built with the
 * context, the integer 1 and the list view's callback interface. All other adapter behaviour comes
 * from AbsWrapListAdapter.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.ChanceBuyDetailDelegate;
import com.melrilio.autotradercloud.customer.bean.ChanceBuyDetailBean;
import com.melrilio.autotradercloud.customer.view.ChanceBuyDetailListView;

import java.util.List;

public class ChanceBuyDetailAdapter extends AbsWrapListAdapter<List<ChanceBuyDetailBean>> {

    public ChanceBuyDetailAdapter(Context context, ChanceBuyDetailListView.ChanceBuyDetailListInterface cbdli) {
        super(context);
        delegatesManager.addDelegate(new ChanceBuyDetailDelegate(context, 1, cbdli));
    }
}
