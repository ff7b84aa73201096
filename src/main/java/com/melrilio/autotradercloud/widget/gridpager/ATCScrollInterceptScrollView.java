/*
 * A ScrollView that takes over touch streams moving more vertically than horizontally, and leaves
 * every other gesture to the normal ScrollView interception. ACTION_DOWN records the raw start
 * point in downX and downY. Each later ACTION_MOVE compares its offsets from that point to decide
 * whether to claim the stream.
 */
package com.melrilio.autotradercloud.widget.gridpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * @Title:滚动视图 只处理ScrollView垂直滑动事件
 */
public class ATCScrollInterceptScrollView extends ScrollView {
    /**
     * Screen coordinates of the last ACTION_DOWN; these are the reference point for every
     * following ACTION_MOVE.
     */
    private int downX;
    private int downY;
    private int mTouchSlop;

    public ATCScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ATCScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ATCScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored, so later moves are measured from the same
                // fixed point.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                int moveX = (int) ev.getRawX();
                // For example, a move of 5 px right and 12 px down gives 12 > 5, so the event is
                // intercepted and the children receive a cancel. A tie, or a wider horizontal
                // move, falls through to the default handling.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {//垂直滑动时自己拦截处理,其余交给默认分发
                    return true;
                }
                break;
        }
        // DOWN, UP and non-vertical moves still run through ScrollView's own interception, which
        // may claim them as well.
        return super.onInterceptTouchEvent(ev);
    }
}
