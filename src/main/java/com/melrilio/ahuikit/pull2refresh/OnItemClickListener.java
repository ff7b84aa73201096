/*
 * Callback receiving a clicked item's view holder and its position.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;

/**
 * 定义单击事件
 */
public interface OnItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
