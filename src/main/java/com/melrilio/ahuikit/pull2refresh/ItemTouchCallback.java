package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;

/**
 * 事件回调
 */
public interface ItemTouchCallback {

    /**
     * 拖动事件回调更换位置
     *
     * @param srcHolder src
     * @param tarHolder tar
     */
    void onDrag (RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder tarHolder);
}
