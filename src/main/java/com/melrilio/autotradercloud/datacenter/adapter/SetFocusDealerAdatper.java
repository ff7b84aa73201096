/*
 * Builds the focus-store setting list: it hides the bottom footer, shows a header produced by
 * SetFocusDealerHeaderDelegate, and registers an item delegate under view type 1 and an
 * empty-state delegate under view type 2. The header and both delegates receive the same
 * controller, and the delegates manager picks which delegate renders a row from that row's type.
 */
package com.melrilio.autotradercloud.datacenter.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.datacenter.adapter.delegate.SetFocusDealerEmptyDelegate;
import com.melrilio.autotradercloud.datacenter.adapter.delegate.SetFocusDealerHeaderDelegate;
import com.melrilio.autotradercloud.datacenter.adapter.delegate.SetFocusDealerItemDelegate;
import com.melrilio.autotradercloud.datacenter.view.SetFocusDealerView;

/**
 * desc 设置关注门店 adapter
 */

public class SetFocusDealerAdatper extends AbsWrapListAdapter {
    public SetFocusDealerAdatper(Context context, SetFocusDealerView.ISetFocusDealerInterface controller) {
        super(context);
        setShowBottom(false);
        setShowHeader(true);
        setHeaderDelegate(new SetFocusDealerHeaderDelegate(context, controller));
        delegatesManager.addDelegate(new SetFocusDealerItemDelegate(context, controller, 1));
        delegatesManager.addDelegate(new SetFocusDealerEmptyDelegate(context, controller, 2));
    }
}
