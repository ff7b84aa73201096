/*
 * Recycler adapter over a list of ISelectedBean rows, with the bottom footer turned off and one
 * ItemSelectDelegate that binds every row and passes taps to the dialog's controller.
 */
package com.melrilio.autotradercloud.widget.dialog.itemselect.adapter;

import android.content.Context;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.adapter.delegate.ItemSelectDelegate;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

import java.util.List;

public class ItemSelectAdapter extends AbsWrapListAdapter<List<? extends ISelectedBean>> {

    public ItemSelectAdapter(Context context, ItemSelectDialog.ItemSelectInterface controller) {
        super(context);
        setShowBottom(false);
        // The delegate claims every position, so no other delegate is needed.
        delegatesManager.addDelegate(new ItemSelectDelegate(context, controller, 1));
    }
}
