/*
 * Item decoration that spaces grid cells evenly by setting per-item offsets in getItemOffsets. The
 * setters store the scroll direction and separate horizontal and vertical gaps. A gap left at 0
 * falls back to the constructor's spacing. Column gaps are split between neighbouring cells so
 * each inner gap adds up to the full gap, and includeEdge decides whether the outer edges also get
 * spacing.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格item之间的空隙间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private boolean mIncludeEdge;//是否在网格外侧边缘也留出间距

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * -1 means unset: getItemOffsets then takes the GridLayoutManager's orientation, or
     * HORIZONTAL_LIST for any other layout manager.
     */
    private int mOrientation = -1;//未设置时取布局管理器的方向
    private int mVSpaceing;//垂直空格
    private int mHSpacing;//水平空格

    private Context mContext;

    public GridSpacingDecoration(Context context, @Px int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mContext = context;
    }

    /**
     * 设置滚动方向
     */
    public void setOrientation(int direction) {
        if (direction != HORIZONTAL_LIST && direction != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = direction;
    }

    /**
     * 设置item垂直空间的间距
     */
    public void setVerticalSpaceing(int mVSpaceing) {
        this.mVSpaceing = mVSpaceing;
    }

    /**
     * 设置item水平的间距
     */
    public void setHorizontalSpacing(int mHSpacing) {
        this.mHSpacing = mHSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        int orientation = mOrientation < 0 ? HORIZONTAL_LIST : mOrientation;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Without a GridLayoutManager spanCount stays 1, so every item is column 0.
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (mOrientation < 0) {
                orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
            }
        }

        int adapterPosition = parent.getChildAdapterPosition(view);
        int column = adapterPosition % spanCount;

        // The field itself is overwritten with mSpacing, so the fallback sticks until a setter
        // stores a non-zero gap.
        if (mVSpaceing == 0)
            mVSpaceing = mSpacing;
        if (mHSpacing == 0)
            mHSpacing = mSpacing;

        if (orientation == VERTICAL_LIST) {
            if (mIncludeEdge) {
                // Left shrinks and right grows across the row so the two sides of each inner gap
                // sum to mHSpacing: gap 10 with 3 spans gives left/right of (10,3), (7,6), (4,10),
                // so inner gaps are 3+7 and 6+4.
                outRect.left = mHSpacing - column * mHSpacing / spanCount;
                outRect.right = (column + 1) * mHSpacing / spanCount;
                // Only the first row gets a top gap while every item gets a bottom gap, so rows
                // are separated by one gap and both outer edges are covered.
                if (adapterPosition < spanCount) {
                    outRect.top = mVSpaceing;
                }
                outRect.bottom = mVSpaceing;
            } else {
                // With no edges the outer sides get 0: gap 10 with 3 spans gives (0,7), (3,4),
                // (6,0), and each inner gap still totals 10.
                outRect.left = column * mHSpacing / spanCount;
                outRect.right = mHSpacing - (column + 1) * mHSpacing / spanCount;
                if (adapterPosition >= spanCount) {
                    outRect.top = mVSpaceing;
                }
            }
        } else {
            // Mirrors the vertical case: spans run top to bottom and the first span line is the
            // leftmost.
            if (mIncludeEdge) {
                outRect.top = mVSpaceing - column * mVSpaceing / spanCount;
                outRect.bottom = (column + 1) * mVSpaceing / spanCount;
                if (adapterPosition < spanCount) {
                    outRect.left = mHSpacing;
                }
                outRect.right = mHSpacing;
            } else {
                outRect.top = column * mVSpaceing / spanCount;
                outRect.bottom = mVSpaceing - (column + 1) * mVSpaceing / spanCount;
                if (adapterPosition >= spanCount) {
                    outRect.left = mHSpacing;
                }
            }
        }
    }
}
