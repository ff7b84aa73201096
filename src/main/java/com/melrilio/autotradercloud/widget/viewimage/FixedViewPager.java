/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while dispatching a touch and reports the event as not handled instead of letting the exception
 * propagate.
 */
package com.melrilio.autotradercloud.widget.viewimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于修复ViewPager触摸事件异常崩溃问题
 */
public class FixedViewPager extends ViewPager {
    private static final String TAG = "FixedViewPager";
    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
            // False tells the parent this event was not consumed.
            return false;
        }
    }
}
