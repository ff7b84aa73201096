/*
 * A SuperSwipeRefreshLayout that adds only constructors, both passing straight to the parent. It
 * also declares its own row-tap callback, a different type from the top-level
 * UCOnItemClickListener of the same package.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Pull-to-refresh container (SuperSwipeRefreshLayout) for the UC lists.
 */
public class UCPullRefreshView extends SuperSwipeRefreshLayout {

    /**
     * A tap on a row, with the list the row shows.
     */
    public interface UCOnItemClickListener {
        void onItemClick(View view, int position, List lists);
    }

    public UCPullRefreshView(Context context) {
        super(context);
    }

    public UCPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
