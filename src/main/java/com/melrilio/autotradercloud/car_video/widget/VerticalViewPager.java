/*
 * Turns the stock horizontal pager into a vertical one in two parts. The transformer places the
 * pages, and swapXY makes the pager's horizontal gesture logic read vertical drags. The
 * over-scroll glow is turned off.
 */
package com.melrilio.autotradercloud.car_video.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: each page is moved back over the horizontal scroll and
 * shifted vertically instead, and touch events reach the pager with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The true argument asks ViewPager to draw the pages in reverse order.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are hidden; for example, position 1.5 gives alpha 0.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // Cancel the horizontal slide and slide vertically by the same fraction.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /**
     * Swaps the x and y of the event, scaled to the view's size.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // A view that is not laid out yet has zero size, so the event passes through unchanged
        // rather than dividing by zero.
        if (width == 0 || height == 0) {
            return ev;
        }
        // On a 1080 by 1920 view, a touch at (100, 960) becomes (540, 177.8), so a downward drag
        // reads as a rightward one.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the children the event as it came.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is changed in place and left swapped.
        return super.onTouchEvent(swapXY(ev));
    }
}
