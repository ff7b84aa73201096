/*
 * ViewPager whose swiping is switched by setSlide; it is off by default, so both touch handling
 * and interception return false and touches reach the pages' children. Only when isSlide is true
 * does the pager run its normal drag handling. Setting the page from code does not go through
 * these touch methods.
 */
package com.melrilio.autotradercloud.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义viewpager
 */
public class ViewPagerSlide extends ViewPager {
    private boolean isSlide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSlide) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSlide) {
            return super.onInterceptTouchEvent(ev);
        }
        // Never intercepting while disabled means a horizontal drag stays with the child view that
        // received the down event.
        return false;
    }
}
