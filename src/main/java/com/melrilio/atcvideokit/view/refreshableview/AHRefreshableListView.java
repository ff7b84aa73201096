/*
 * Fills in the parent's refresh hook with a ring animation header. The header is hidden until a
 * refresh starts, animates while refreshing, and is stopped and hidden again when the refresh
 * ends.
 */
package com.melrilio.atcvideokit.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.atcvideokit.view.AHRingAnimView;

/**
 * 带刷新动画头的可刷新列表
 */
public class AHRefreshableListView extends RefreshableView {

    private final AHRingAnimView mHeaderView;

    public AHRefreshableListView(Context context) {
        this(context, null);
    }

    public AHRefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new AHRingAnimView(context);
        mHeaderView.setVisibility(View.GONE);
        // Added in the constructor, before any adapter can be set. The false flag makes the header
        // row not selectable.
        addHeaderView(mHeaderView, null, false);
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        if (refreshing) {
            mHeaderView.setVisibility(View.VISIBLE);
            mHeaderView.start();
        } else {
            mHeaderView.stop();
            mHeaderView.setVisibility(View.GONE);
        }
    }
}
