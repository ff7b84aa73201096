/*
 * Lets the pull-to-refresh gesture start only when the registered list is scrolled to its very
 * top, since the list sits inside an intermediate RelativeLayout rather than being the direct
 * child. Other views fall back to the default check.
 */
package com.melrilio.ahuikit.mutablelist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class ListSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * list view
     */
    private View listView;

    public ListSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ListSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置list view
     *
     * @param listView
     */
    public void setListView(View listView) {
        this.listView = listView;
    }

    @Override
    public boolean canChildScrollUp() {
        if (listView != null && listView instanceof AbsListView) {
            AbsListView absView = (AbsListView) listView;
            // True when the list has rows and either the first row shown is not row 0 or row 0's
            // top is above the top padding, e.g. top -10 with padding 0; an empty list returns
            // false, so pulling it refreshes.
            return absView.getChildCount() > 0 &&
                    (absView.getFirstVisiblePosition() > 0 || absView.getChildAt(0)
                            .getTop() < absView.getPaddingTop());
        } else {
            return super.canChildScrollUp();
        }
    }
}
