/*
 * A RecyclerView that installs a tap detector on itself when constructed and forwards each row
 * tap, as a position, to one listener.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that reports taps on its rows by position.
 */
public class RecyclerBase extends RecyclerView {

    public interface OnRecyclerBaseItemClickListener {
        void onItemClick(int position);
    }

    private OnRecyclerBaseItemClickListener mListener;

    public RecyclerBase(Context context) {
        this(context, null);
    }

    public RecyclerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The code constructor chains here, so both paths install the detector. mListener is read
        // at tap time, so the listener can be set after construction.
        addOnItemTouchListener(new ATCRecyclerItemClickListener(new ATCRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NO_POSITION means the row has no adapter position, for example while it is being
                // removed, so it is skipped.
                if (mListener != null && position != NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    public void setOnItemClickListener(OnRecyclerBaseItemClickListener listener) {
        mListener = listener;
    }
}
