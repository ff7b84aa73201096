/*
 * A ScrollView that takes every touch away from its children and turns each finger lift into a
 * call to the stored click listener. Because onTouchEvent never passes events to ScrollView, touch
 * does not scroll it.
 */
package com.melrilio.autotradercloud.little_video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private View.OnClickListener mClickListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mClickListener != null) {
                    mClickListener.onClick(this);
                }
                break;
        }
        return true;
    }


    /**
     * Stores the listener instead of handing it to View, so the ACTION_UP branch in onTouchEvent
     * is the only caller.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        mClickListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
