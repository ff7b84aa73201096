/*
 * Callback for a tap on a row of an AbsWrapAdapter list, given the adapter, the row's UCViewHolder
 * and its position.
 */
package com.melrilio.ahuikit.pull2refresh;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.UCViewHolder;

/**
 * A tap on a list row, with the adapter and the row's holder.
 */
public interface UCOnItemClickListener {
    void onItemClick(AbsWrapAdapter<?> adapter, UCViewHolder vh, int position);
}
