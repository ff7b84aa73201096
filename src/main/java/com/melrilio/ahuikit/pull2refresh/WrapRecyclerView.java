/*
 * Turns row taps into item clicks by layering an ATCRecyclerItemClickListener over the list. For
 * AbsWrapListAdapter, the adapter position has the header count taken off to find the data
 * position, and the item is read from AbsDelegationAdapter. The listener still receives the
 * adapter position.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.ahuikit.pull2refresh.adapter.AbsDelegationAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;

/**
 * A RecyclerView that reports taps on its rows with the row's item.
 */
public class WrapRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    private OnItemClickListener mListener;

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor, so it serves whatever adapter is set later.
        addOnItemTouchListener(new ATCRecyclerItemClickListener(new ATCRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are dropped when no listener is set or the row has no adapter position.
                if (mListener == null || position == NO_POSITION) {
                    return;
                }
                // A wrap list adapter's header row comes before the data, so its count is taken off.
                int dataPosition = getAdapter() instanceof AbsWrapListAdapter ? position - ((AbsWrapListAdapter) getAdapter()).getHeaderViewsCount() : position;
                // With an adapter that is not an AbsDelegationAdapter, the data passed on is null.
                Object data = getAdapter() instanceof AbsDelegationAdapter ? ((AbsDelegationAdapter) getAdapter()).getItem(dataPosition) : null;
                mListener.onItemClick(view, position, data);
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
