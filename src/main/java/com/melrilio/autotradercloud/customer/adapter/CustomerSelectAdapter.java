/*
 * Lists CustomerBean items for customer selection through one CustomerSelectDelegate, built with
 * the integer 1, the context and the selection view's callback interface. The rest comes from
 * AbsWrapListAdapter.
 */
package com.melrilio.autotradercloud.customer.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.customer.adapter.delegate.CustomerSelectDelegate;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.view.CustomerSelectView;

import java.util.List;

public class CustomerSelectAdapter extends AbsWrapListAdapter<List<CustomerBean>> {

    public CustomerSelectAdapter(Context context, CustomerSelectView.CustomerSelectInterface csi) {
        super(context);
        delegatesManager.addDelegate(new CustomerSelectDelegate(1, context, csi));
    }
}
