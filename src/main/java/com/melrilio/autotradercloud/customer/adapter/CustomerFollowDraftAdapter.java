/*
 * Lists CustomerOperateDraftBean items for follow-up drafts with the bottom view hidden. It uses a
 * single CustomerFollowDraftDelegate, kept in a field so its view mode can be changed later.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerFollowDraftDelegate;
import com.melrilio.autotradercloud.customer.bean.CustomerOperateDraftBean;
import com.melrilio.autotradercloud.customer.view.CustomerFollowDraftView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

public class CustomerFollowDraftAdapter extends AbsWrapListAdapter<List<CustomerOperateDraftBean>> {

    private final CustomerFollowDraftDelegate mDelegate;

    public CustomerFollowDraftAdapter(Context context, CustomerFollowDraftView.CustomerFollowDraftInterface cfdi) {
        super(context);
        setShowBottom(false);
        mDelegate = new CustomerFollowDraftDelegate(context, cfdi, 1);
        delegatesManager.addDelegate(mDelegate);
    }

    /**
     * Sets the ItemDeleteLayout mode on the delegate first, then refreshes the whole list so the
     * rows on screen are rebound with that mode.
     */
    public void switchMode(ItemDeleteLayout.ViewMode mode) {
        mDelegate.setViewMode(mode);
        notifyDataSetChanged();
    }

}
