/*
 * Works only after setParentScrollview has been called; until then touches go straight to
 * EditText. On each down and move it asks the parent not to intercept exactly when the text can
 * scroll either way, and gives control back on up or cancel. Short text therefore still lets the
 * page scroll.
 */
package com.melrilio.autotradercloud.widget.multilineedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Multi-line edit text inside a ScrollView: while a finger drags over it and its text can scroll,
 * the parent ScrollView is kept from taking the drag, so the text scrolls instead of the page.
 */
public class ScrollEditText extends EditText {
    private ScrollView mParentScrollview;

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        mParentScrollview = parentScrollview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mParentScrollview != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // 1 checks for more text below and -1 for more above. Text that fits the box
                    // scrolls neither way, so the parent keeps the drag.
                    boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
                    mParentScrollview.requestDisallowInterceptTouchEvent(canScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mParentScrollview.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
