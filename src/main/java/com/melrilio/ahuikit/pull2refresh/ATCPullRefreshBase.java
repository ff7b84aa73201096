/*
 * Adds a row tap listener to the refresh layout. performItemClick passes the view and position on,
 * together with this layout, so one listener can serve several lists. With no listener set, the
 * tap is dropped.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh list over SuperSwipeRefreshLayout whose rows report taps with the view.
 */
public class ATCPullRefreshBase extends SuperSwipeRefreshLayout {

    public interface OnItemClickListener {
        void onItemClick(ATCPullRefreshBase refreshView, View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public ATCPullRefreshBase(Context context) {
        super(context);
    }

    public ATCPullRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Tells the listener that the row view at position was tapped.
     */
    public void performItemClick(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
        }
    }
}
