/*
 * Spaces a two-column staggered grid by giving each cell a bottom gap and half of the column gap
 * on its inner side.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * description:精品视频瀑布流的间隔
 */

public class PremiumVideoItemDecoration extends RecyclerView.ItemDecoration {

    private int mVerticalSpace;
    private int mHorizontalSpace;

    public PremiumVideoItemDecoration(int verticalSpace, int horizontalSpace) {
        mVerticalSpace = verticalSpace;
        // Halved because the cells on both sides of the gap each add their share; 10px yields 5px
        // per side and 10px between columns.
        mHorizontalSpace = horizontalSpace / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        // Even span indices are treated as the left column and odd ones as the right. The cast
        // requires items laid out by a StaggeredGridLayoutManager.
        if (spanIndex % 2 == 0) {
            outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
        } else {
            outRect.set(mHorizontalSpace, 0, 0, mVerticalSpace);
        }
    }
}
