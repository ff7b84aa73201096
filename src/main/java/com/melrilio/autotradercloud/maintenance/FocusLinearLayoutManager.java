/*
 * A LinearLayoutManager whose only change is to refuse every request from a child to scroll a
 * rectangle into view. Because of this, the RecyclerView does not scroll itself when a child takes
 * focus or asks to be shown. Returning false reports that no scrolling was done.
 */
package com.melrilio.autotradercloud.maintenance;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 说明：解决聚焦
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {
    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusLinearLayoutManager(Context context, int orientation,
                                    boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FocusLinearLayoutManager(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate) {
        return false;
    }

    /**
     * This overload is overridden as well, so that both entry points for the request are blocked.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate,
                                                 boolean focusedChildVisible) {
        return false;
    }
}
