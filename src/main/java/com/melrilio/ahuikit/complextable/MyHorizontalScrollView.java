/*
 * A horizontal scroll view that takes over a touch gesture only when the gesture moves more
 * sideways than up or down. Vertical drags are left to its children. Each constructor builds a
 * GestureDetector, and onInterceptTouchEvent uses it to make that decision.
 */
package com.melrilio.ahuikit.complextable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        // A zero fading-edge length turns off the faded shadow at the scrolled edges.
        setFadingEdgeLength(0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    private GestureDetector mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The non-short-circuit & always feeds the event to the detector, including the down event
        // it needs; interception happens only when the superclass and the detector both agree.
        return super.onInterceptTouchEvent(ev) & mGestureDetector.onTouchEvent(ev)/* 调用onTouchEvent */;
    }

    // Return true if we're scrolling mostly in the x direction
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            Log.i("dddddddd","distanceY_"+Math.abs(distanceY)+"****distanceX_"+Math.abs(distanceX)+"&&&&&"+ (Math.abs(distanceX)-Math.abs(distanceY)));
            // For example, distanceX 12 and distanceY 5 gives true; a purely vertical move or
            // equal distances gives false.
            return Math.abs(distanceY) < Math.abs(distanceX) && Math.abs(distanceX)-Math.abs(distanceY)>0 ;
        }
    }


}
