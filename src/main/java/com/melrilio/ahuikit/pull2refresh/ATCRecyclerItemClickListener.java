/*
 * Watches a RecyclerView's touches without consuming them and turns taps and long presses on rows
 * into listener calls. On each DOWN it records whether the touch began on a clickable view inside
 * the row; a tap reports the row only when it did not, so the row's own buttons keep their clicks.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns taps on a RecyclerView's rows into onItemClick(view, position), and long presses into
 * onItemLongClick(view, position).
 */
public class ATCRecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    /** Whether the touch went down on a button of the row's own, which takes it instead of the row. */
    private boolean mOnButton;

    public ATCRecyclerItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Built lazily because the detector needs the RecyclerView's context.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes onTouchEvent return true for the UP that ends a tap,
                    // which is when the row click fires.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        mListener.onItemLongClick(child, rv.getChildAdapterPosition(child));
                    }
                }
            });
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Computed once per gesture, on DOWN, in row coordinates, and kept for the events that
            // follow.
            mOnButton = child != null && clickableAt(child, e.getX() - child.getLeft(), e.getY() - child.getTop());
        }
        // Because && stops at the first false, the detector sees only events over a row while a
        // listener is set. mOnButton is tested last, so the detector still tracks the gesture when
        // the click is withheld.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e) && !mOnButton) {
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the stream, so children and scrolling still get every
        // event.
        return false;
    }

    /** Whether a clickable view inside the row (a button of its own) lies under the point. */
    private static boolean clickableAt(View row, float x, float y) {
        if (!(row instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) row;
        // Walks children from topmost to bottom, shifting the point into each child's coordinates
        // before recursing. A child counts if it is visible and either clickable and enabled or
        // containing such a view.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View c = group.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()
                    && ((c.isClickable() && c.isEnabled()) || clickableAt(c, x - c.getLeft(), y - c.getTop()))) {
                return true;
            }
        }
        return false;
    }
}
