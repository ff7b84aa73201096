/*
 * Contract for list adapters that report a tapped row by its position to one listener.
 */
package com.melrilio.ahuikit.pull2refresh.adapter;

/**
 * A list adapter that tells taps by position.
 */
public interface IAHListAdapter {
    interface OnItemClickListener {
        void onItemclick(int position);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
