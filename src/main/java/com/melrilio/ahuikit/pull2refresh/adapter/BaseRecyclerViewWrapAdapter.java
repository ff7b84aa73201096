/*
 * Declares the item-click callback (view, item, position) for AbsWrapAdapter subclasses.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.view.View;

/**
 * Holder of the item click callback of wrapped lists.
 */
public abstract class BaseRecyclerViewWrapAdapter<T> extends AbsWrapAdapter<T> {
    public interface OnItemClickListener {
        void onItemClick(View parent, Object data, int position);
    }
}
