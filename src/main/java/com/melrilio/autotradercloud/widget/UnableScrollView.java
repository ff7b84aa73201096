/*
 * ScrollView that remembers where a touch goes down and intercepts every later ACTION_MOVE in
 * dispatchTouchEvent. A move that stays within the touch slop is reported as handled, and a larger
 * move is reported as not handled. Down, up, cancel and all other actions go through the normal
 * ScrollView dispatch.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class UnableScrollView extends ScrollView {
    private float startY;

    public UnableScrollView(Context context) {
        super(context);
    }

    public UnableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getY();
                // For example, with a slop of 16 px, a move 10 px from the down point returns true
                // and a move 30 px away returns false.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // move events are never passed on to the ScrollView
                return Math.abs(endY - startY) < touchSlop;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
