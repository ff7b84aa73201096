/*
 * A ViewFlipper that cross-fades through one view per adapter item and reports taps by the index
 * of the item showing. setAdapter rebuilds all child views and starts rolling only for two or more
 * items. The interval is kept in seconds and passed to the flipper in milliseconds.
 */
package com.melrilio.ahuikit.textviewswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Rolls through the views of a RollingTextAdapter, one every few seconds (setDataInterval); a tap
 * tells the listener which item was showing.
 */
public class TextViewSwitcher extends ViewFlipper {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private RollingTextAdapter mAdapter;
    /**
     * Default of 3 seconds, so 3000 ms between views.
     */
    private int mIntervalSeconds = 3;
    private OnItemClickListener mOnItemClickListener;

    public TextViewSwitcher(Context context) {
        this(context, null);
    }

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        setFlipInterval(mIntervalSeconds * 1000);
        // One listener covers the whole switcher; a tap is not tied to a child view.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && getChildCount() > 0) {
                    // Children are added in adapter order, so the displayed child index equals the
                    // item position.
                    mOnItemClickListener.onClick(getDisplayedChild());
                }
            }
        });
    }

    public void setDataInterval(int seconds) {
        // Values below 1 become 1; example: 0 gives a 1000 ms interval.
        mIntervalSeconds = Math.max(1, seconds);
        setFlipInterval(mIntervalSeconds * 1000);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows the adapter's items from the first; rolling starts when there is more than one.
     */
    public void setAdapter(RollingTextAdapter adapter) {
        mAdapter = adapter;
        // Stops and clears first so no views or rolling from a previous adapter remain; a null
        // adapter leaves the switcher empty.
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item gets a new view from the adapter, added in position order.
            addView(adapter.getView(getContext(), null, i));
        }
        // A single item stays shown without rolling.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }

    public RollingTextAdapter getAdapter() {
        return mAdapter;
    }
}
