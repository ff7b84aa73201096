/*
 * Draws a drawable divider after each row of a vertical or horizontal RecyclerView and reserves
 * matching space through item offsets. The divider is the theme's listDivider or a given drawable.
 * Its size is setWidth or setHeight when positive, otherwise the drawable's intrinsic size. The
 * first and last flags, both false at the start, only decide whether a divider is drawn after
 * those rows; getItemOffsets reserves the space for every row regardless.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute read from the context's theme to get the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mWidth;

    private int mHeight;

    private int mOrientation;

    private boolean showFirstDivider;//头部项是否显示分隔线

    private boolean showLastDivider;//尾部项是否显示分隔线

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        // The styled attributes come from the context's theme, so the default divider follows the
        // current theme.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mDivider = divider;
        setOrientation(orientation);
    }

    /**
     * Any orientation other than the two list constants throws IllegalArgumentException.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Each divider spans the list's width inside its padding and starts below the child's
        // bottom margin. Example: child bottom 200, bottomMargin 8, divider height 2 gives bounds
        // from 208 to 210.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only on-screen children are drawn; first and last are judged by adapter position.
            final View child = parent.getChildAt(i);
            final int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            // With both flags false and 5 items, the rows at positions 0 and 4 are skipped and
            // rows 1 to 3 get a divider.
            if (showTopBottomDivider(parent.getLayoutManager().getItemCount(), position)) {
                continue;
            }
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }


    }

    /**
     * Returns true when the divider after position i should be skipped: i is 0 and
     * showFirstDivider is off, or i is the last position, childCount - 1 where callers pass the
     * adapter item count, and showLastDivider is off.
     */
    private boolean showTopBottomDivider(int childCount, int i) {
        if (!showFirstDivider && i == 0) {
            return true;
        }
        if (!showLastDivider && i == childCount - 1) {
            return true;
        }
        return false;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // First and last items are judged by adapter position and follow the show flags.
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            if (showTopBottomDivider(parent.getLayoutManager().getItemCount(), params.getViewLayoutPosition())) {
                continue;
            }
            // The vertical divider sits to the right of the child's right margin and spans the
            // list's height inside its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, getDividerHeight());
        } else {
            outRect.set(0, 0, getDividerWidth(), 0);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The newer overload forwards the row's layout position to the older one.
        getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * A positive width set through setWidth wins; otherwise the drawable's intrinsic width is
     * used.
     */
    private int getDividerWidth() {
        return mWidth > 0 ? mWidth : mDivider.getIntrinsicWidth();
    }

    /**
     * A positive height set through setHeight wins; otherwise the drawable's intrinsic height is
     * used.
     */
    private int getDividerHeight() {
        return mHeight > 0 ? mHeight : mDivider.getIntrinsicHeight();
    }
}
