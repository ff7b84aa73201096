/*
 * Separates RecyclerView rows with empty space instead of drawn lines, giving each row a bottom
 * offset (vertical) or right offset (horizontal) of mSpaceDivider pixels. The first and last flags
 * start true and, in vertical mode only, can drop the gap under the first or last row.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView分割线(以空间作为item的分隔线)
 */
public class DividerSpaceDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    /**
     * Gap size in pixels, used as given.
     */
    private int mSpaceDivider;

    private int mOrientation;

    private boolean showFirstDivider = true;//头部项是否显示分隔线

    private boolean showLastDivider = true;//尾部项是否显示分隔线

    public DividerSpaceDecoration(Context context, int orientation, int spaceDivider) {
        // The orientation is checked first, so an invalid value throws before the gap size is
        // stored.
        setOrientation(orientation);
        this.mSpaceDivider = spaceDivider;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Example: with 5 items and showLastDivider false, position 4 gets no gap and
            // positions 0 to 3 get it. The last-row check reads the adapter's item count, so an
            // adapter must be set.
            if (itemPosition == 0 && !showFirstDivider) {
                outRect.set(0, 0, 0, 0);
            } else if (itemPosition == parent.getAdapter().getItemCount() - 1 && !showLastDivider) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, mSpaceDivider);
            }
        } else {
            // Horizontal lists give every row a right gap, whatever the flags say.
            outRect.set(0, 0, mSpaceDivider, 0);
        }
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

}
