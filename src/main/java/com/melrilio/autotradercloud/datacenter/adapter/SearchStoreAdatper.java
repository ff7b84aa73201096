/*
 * Raw-typed list adapter for store search results that reuses the focus-dealer item delegate under
 * type 1 with the same SetFocusDealerView controller, so search rows bind and respond like the
 * focus-dealer screen's rows.
 */
package com.melrilio.autotradercloud.datacenter.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.datacenter.adapter.delegate.SetFocusDealerItemDelegate;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;

/**
 * desc 客户归属门店   adapter
 */

public class SearchStoreAdatper extends AbsWrapListAdapter {

    public SearchStoreAdatper(Context context, SetFocusDealerView.ISetFocusDealerInterface controller) {
        super(context);
        delegatesManager.addDelegate(new SetFocusDealerItemDelegate(context, controller, 1));
    }
}
