/*
 * Callback receiving a long-pressed item's view holder and its position.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position);
}
