/*
 * Decides, gesture by gesture, whether the refresh layout may take the touch stream. From
 * ACTION_DOWN it measures how far the finger has gone. Once a move passes the touch slop and is
 * wider than it is tall, interception is refused for the rest of that gesture; otherwise
 * SwipeRefreshLayout decides as usual.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout that hands mostly horizontal drags to its children (grid pagers, view
 * pagers), so a sideways swipe inside the page does not start a refresh.
 */
public class ATCSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mDraggingSideways;

    public ATCSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ATCSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is the system's minimum distance, in pixels, before a move counts as a
        // drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDraggingSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 24: a move from (100,100) to (130,110) gives dx 30 and dy
                // 10, so it is sideways. A move to (110,140) gives dx 10, which stays with
                // SwipeRefreshLayout.
                if (dx > mTouchSlop && dx > dy) {
                    mDraggingSideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset at the end of the gesture so that the next one starts undecided.
                mDraggingSideways = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
