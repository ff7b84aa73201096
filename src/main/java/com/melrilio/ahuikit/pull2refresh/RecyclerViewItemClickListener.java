/*
 * Callback for a tapped list row, giving its holder, adapter position and bound item.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;

/**
 * A tap on a list row: its holder, position and item.
 */
public interface RecyclerViewItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position, Object data);
}
