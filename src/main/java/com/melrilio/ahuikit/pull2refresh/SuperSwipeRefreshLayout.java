/*
 * Wraps the support swipe-refresh layout, keeps a header view reference for its owner, and
 * forwards the base refresh callback to a pull listener that can be set at any time.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container over the support SwipeRefreshLayout, with a header view that the
 * owner fills in and a pull listener that hears the refresh.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View mHeaderView;
    private OnPullRefreshListener mPullRefreshListener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This forwarder is the base layout's single refresh listener, so a later
        // setOnRefreshListener call would replace it. It reads the field at refresh time, so with
        // no pull listener set, a refresh is dropped.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }
}
