/*
 * Lays out RecyclerView items in a vertically scrolling grid of mSpanCount columns. Each child is
 * placed at full screen size, but the columns and rows step by the screen size scaled down so that
 * the columns fit the width. onLayoutChildren derives the scaled width, the scale and the vertical
 * trim, then calls fill. fill recycles children pushed past an edge and adds new ones, either
 * forward after the last attached child or backward before the first one from rects cached in
 * mItemRects. scrollVerticallyBy clamps the distance, calls fill, then shifts the children and
 * adds the distance to mVerticalOffset.
 */
package com.melrilio.autotradercloud.carmanage.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.LogUtil;
import com.melrilio.atclibrary.utils.UIUtil;

public class ScaleGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Total distance scrolled from the top; scrollVerticallyBy keeps it at 0 or above, and
     * subtracting it turns cached rects into current coordinates.
     */
    private int mVerticalOffset;//竖直偏移量
    private int mFirstVisiPos;//屏幕可见的第一个View的Position
    private int mLastVisiPos;//屏幕可见的最后一个View的Position
    /**
     * Scaled column width set in onLayoutChildren; plus mSpacing it is the horizontal step between
     * columns.
     */
    private float itemWidth;
    private int mSpanCount;
    private int mSpacing;
    private float itemScale;
    private int screenWidth, screenHeight;
    /**
     * Screen height minus the scaled row height; subtracting it from a child's decorated bottom
     * gives the bottom of its scaled row.
     */
    private float offsetY;

    /**
     * Rect for each adapter position with mVerticalOffset added back, so it stays valid after
     * scrolling; only the forward branch of fill stores rects.
     */
    private SparseArray<Rect> mItemRects;

    public ScaleGridLayoutManager(int spanCount, int spacing) {
        //控制测量的开关
        setAutoMeasureEnabled(true);
        mItemRects = new SparseArray<>();
        mSpanCount = spanCount;
        mSpacing = spacing;
        // Read once here; the layout sizes come from the screen, not from the RecyclerView's own
        // width.
        screenWidth = UIUtil.getScreenWidth(ContextProvider.getContext());
        screenHeight = UIUtil.getScreenHeight(ContextProvider.getContext());
        mVerticalOffset = 0;
        mFirstVisiPos = 0;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果没有item，回收所有View后直接返回
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        if (getChildCount() == 0 && state.isPreLayout()) { //state.isPreLayout()是支持动画的
            return;
        }
        detachAndScrapAttachedViews(recycler);
        mLastVisiPos = getItemCount();
        LogUtil.d("TAG", "getPaddingLeft() : " + getPaddingLeft());
        // Integer division truncates before the float store: screen 1080, no padding, spacing 10
        // and 3 columns give (1080 - 20) / 3 = 353.
        itemWidth = (screenWidth - getPaddingLeft() - getPaddingRight() - mSpacing * (mSpanCount - 1)) / mSpanCount;
        itemScale = itemWidth / screenWidth;
        // Continuing the example with screen height 1920: scale 353 / 1080 is about 0.327, so
        // offsetY is about 1292 and the scaled row height is 627.
        offsetY = screenHeight - screenHeight * itemScale;
        //填充可见区域内的item
        fill(recycler, state, mVerticalOffset);
    }

    /**
     * 填充view
     * 核心算法
     */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        //判断是否填充边界了
        int fillBottom = getPaddingTop();
        getItemCount();
        //先回收掉不在屏幕内的View
        if (getChildCount() > 0) {
            // Walks children from last to first so that removing one does not shift the indices
            // still to visit; the tests subtract dy because the shift happens after fill returns.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                //dy>0 表示内容往上滚 顶部超出屏幕的View需要被回收
                if (dy > 0) {
                    if (getDecoratedBottom(child) - dy < getPaddingTop()) {
                        removeAndRecycleView(child, recycler);
                        mFirstVisiPos += 1;
                    }
                } else if (dy < 0) {
                    if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {
                        //如果View超出屏幕下方，则回收掉
                        removeAndRecycleView(child, recycler);
                        mLastVisiPos -= 1;
                    }
                }
            }
        }
        //开始布局
        int offsetX = getPaddingLeft();
        if (dy < 0) {//向下滚
            //底部的起始位置
            int BeginLine = getItemCount() - 1;
            // Searched again from the start; the loop sets it to one past the first position whose
            // cached rect ends above the top padding, or leaves it at 0.
            mFirstVisiPos = 0;
            int pos = getChildCount() > 0 ?
                    getPosition(getChildAt(0)) - 1 :
                    BeginLine;
            //从可见的第一个item往前循环
            for (int i = pos; i >= mFirstVisiPos; i--) {
                // Relies on a rect cached by an earlier forward fill; mVerticalOffset is
                // subtracted to get the current place and dy for the pending shift.
                Rect rect = mItemRects.get(i);
                if (rect.bottom - mVerticalOffset - dy < getPaddingTop()) {
                    mFirstVisiPos = i + 1;
                    break;
                } else {
                    View view = recycler.getViewForPosition(i);
                    // Inserting at index 0 keeps children in position order, which the forward
                    // branch relies on when it reads the last child.
                    addView(view, 0);
                    measureChildWithMargins(view, screenWidth, screenHeight);
                    layoutDecoratedWithMargins(view, rect.left, rect.top
                            - mVerticalOffset, rect.right, rect.bottom - mVerticalOffset);
                }
            }

        } else {//向上滚
            int pos = mFirstVisiPos;
            mLastVisiPos = getItemCount() - 1;
            int line = 0;
            /**
             * 找到可见的最后1个View,然后基于它布局其他的View
             */
            if (getChildCount() > 0) {
                // Forward filling resumes after the last attached child, starting from its top
                // edge and right edge.
                View lastView = getChildAt(getChildCount() - 1);
                pos = getPosition(lastView) + 1;
                fillBottom = getDecoratedTop(lastView);
                offsetX = getDecoratedRight(lastView);
            }
            // Scaled row height, screenHeight times itemScale: 627 in the example above.
            int top = (int) (screenHeight - offsetY);
            if (getChildCount() == 0) {
                line = pos / mSpanCount;
                // With nothing attached, it starts at the row of pos: span 3 and pos 7 give row 2;
                // with row height 627, spacing 10 and offset 500 the row starts 774 px below the
                // top padding.
                fillBottom += line * (top + mSpacing) - mVerticalOffset;
            }
            //循环布局item
            for (int i = pos; i <= mLastVisiPos; i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, screenWidth, screenHeight);
                // These shadow the field: the child is placed at full screen size, while offsetX
                // below steps by the scaled this.itemWidth.
                int itemWidth = screenWidth;
                int itemHeight = screenHeight;

                // When i / mSpanCount changes, a new row begins. Since line starts at 0 (or at the
                // row of pos when nothing is attached), the first row moves nothing, and every
                // later row moves down by the scaled row height plus mSpacing.
                if (line != i / mSpanCount) {
                    line = i / mSpanCount;
                    //每一行第一个item
                    offsetX = getPaddingLeft();
                    fillBottom = fillBottom + top + mSpacing;
                    //判断是不是应该进行回收view
                    if (fillBottom - dy > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(child, recycler);
                        i--;
                        mLastVisiPos = i;
                        break;
                    }
                }
                int itemLeft = offsetX;
                int itemTop = fillBottom;
                int itemRight = offsetX + itemWidth;
                int itemBottom = fillBottom + itemHeight;
                //布局item view
                layoutDecoratedWithMargins(child, itemLeft, itemTop, itemRight, itemBottom);
                //保存Rect供逆序时复用
                Rect rect = new Rect(itemLeft, itemTop + mVerticalOffset, itemRight, itemBottom + mVerticalOffset);
                mItemRects.put(i, rect);
                LogUtil.d("TAG", "rect " + i + " :" + rect.toString());
                //依次递增
                offsetX += this.itemWidth + mSpacing;
            }
        }
        LogUtil.d("TAG", "count= [" + getChildCount() + "],"
                + "[recycler.getScrapList().size():" + recycler.getScrapList().size() + ","
                + " dy:" + dy + ","
                + "  mVerticalOffset;" + mVerticalOffset + ","
                + " ");
        // Returns dy unchanged; any limit on the distance is applied by scrollVerticallyBy before
        // the call.
        return dy;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        // With no movement or no attached children there is nothing to scroll, and reporting 0
        // consumes nothing.
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        int travel = dy;
        //如果滑动到最顶部
        if (mVerticalOffset + travel < 0) {
            // Stops at the top: offset 100 and dy -150 give travel -100, bringing the offset back
            // to 0.
            travel = -mVerticalOffset;
        } else if (travel > 0) {
            //判断当前是否已经滑到了底部
            View lastChild = getChildAt(getChildCount() - 1);
            int lastPosition = getPosition(lastChild);
            //最后一个item已经布局
            if (lastPosition == getItemCount() - 1) {
                // Space between the bottom padding edge and the last row's scaled bottom: height
                // 1000, bottom 2200 and offsetY 1000 give -200, so travel is capped at 200.
                int gap = (int) (getHeight() - getPaddingBottom() - (getDecoratedBottom(lastChild) - offsetY));
                if (gap >= 0) {
                    travel = 0;
                } else {
                    travel = Math.min(travel, -gap);
                }
            }
        }
        // fill runs before the shift, so new children are placed in pre-scroll coordinates and
        // then move together with the rest.
        travel = fill(recycler, state, travel);
        mVerticalOffset += travel;

        // Content moves opposite to the finger's travel: a positive travel lifts every child by
        // that many pixels.
        offsetChildrenVertical(-travel);
        return travel;
    }

    public int getDecoratedMeasurementHorizontal(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                .getLayoutParams();
        // Decorated measured width plus left and right margins; it needs the child to be measured
        // first.
        return getDecoratedMeasuredWidth(view) + params.leftMargin
                + params.rightMargin;
    }

    public int getDecoratedMeasurementVertical(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                .getLayoutParams();
        // Decorated measured height plus top and bottom margins, under the same condition.
        return getDecoratedMeasuredHeight(view) + params.topMargin
                + params.bottomMargin;
    }

    public int getVerticalSpace() {
        // Height of the RecyclerView minus top and bottom padding.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getHorizontalSpace() {
        // Width of the RecyclerView minus left and right padding.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canScrollVertically() {
        // Returning true lets RecyclerView pass vertical drags to scrollVerticallyBy.
        return true;
    }
}
