/*
 * Lists customer draft items with the bottom view hidden, through one CustomerDraftDelegate. The
 * delegate is kept in a field so its view mode can be switched later; switchMode passes the new
 * ItemDeleteLayout mode to it and then redraws every row.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerDraftDelegate;
import com.melrilio.autotradercloud.customer.bean.CustomerDraftBean;
import com.melrilio.autotradercloud.customer.view.CustomerDraftView;
import com.melrilio.autotradercloud.widget.itemdelete.ItemDeleteLayout;

import java.util.List;

public class CustomerDraftAdapter extends AbsWrapListAdapter<List<CustomerDraftBean>> {

    private final CustomerDraftDelegate mDelegate;

    public CustomerDraftAdapter(Context context, CustomerDraftView.CustomerDraftInterface cdi) {
        super(context);
        setShowBottom(false);
        mDelegate = new CustomerDraftDelegate(context, cdi, 1);
        delegatesManager.addDelegate(mDelegate);
    }

    /**
     * The full refresh rebinds the rows on screen so they take the mode just set on the delegate.
     */
    public void switchMode(ItemDeleteLayout.ViewMode mode) {
        mDelegate.setViewMode(mode);
        notifyDataSetChanged();
    }

}
