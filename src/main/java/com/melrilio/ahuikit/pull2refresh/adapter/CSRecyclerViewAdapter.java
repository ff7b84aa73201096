/*
 * Declares an item-click callback for AbsWrapAdapter subclasses that passes the holder, the tapped
 * view, the position and the item.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the item click callback that tells the row's holder, view, position and item.
 */
public abstract class CSRecyclerViewAdapter<T> extends AbsWrapAdapter<T> {
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object bean);
    }
}
