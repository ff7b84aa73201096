/*
 * Reports keyboard state from height changes alone. After the first layout, a drop in height
 * counts as the keyboard opening, and any other size change counts as it closing.
 */
package com.melrilio.autotradercloud.help_center.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Desc: 监听键盘开关事件
 */

public class SearchRelativeLayout extends RelativeLayout {

    private OnSoftKeyboardListener mOnSoftKeyboardListener;

    public SearchRelativeLayout(Context context) {
        super(context);
    }

    public SearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSoftKeyboardListener == null) {
            return;
        }
        // Example: 1800 to 1000 px reports shown (false); 1000 back to 1800, the first layout from
        // 0, or a width-only change all report hidden (true).
        if (oldh != 0 && h < oldh) {
            mOnSoftKeyboardListener.onHiddenChanged(false);
        } else {
            mOnSoftKeyboardListener.onHiddenChanged(true);
        }
    }

    public interface OnSoftKeyboardListener {

        void onHiddenChanged(boolean isHidden);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        // Only one listener is kept; a new one replaces the old, and null stops all reports.
        this.mOnSoftKeyboardListener = onSoftKeyboardListener;
    }
}
