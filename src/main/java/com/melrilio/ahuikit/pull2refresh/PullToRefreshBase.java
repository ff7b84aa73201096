/*
 * Adds a row tap listener to the refresh layout. performItemClick hands it this layout, the view,
 * its position and its id, and drops the tap when no listener is set.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh list over SuperSwipeRefreshLayout whose rows report taps with position and id.
 */
public class PullToRefreshBase extends SuperSwipeRefreshLayout {

    public interface OnItemClickListener {
        void onItemClick(PullToRefreshBase refreshView, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The caller supplies position and id; they are passed on unchanged, and no adapter is read.
     */
    public void performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position, id);
        }
    }
}
