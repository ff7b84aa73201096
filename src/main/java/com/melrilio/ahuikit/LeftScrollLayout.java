/*
 * Provides a swipe-to-reveal row: child 0 is the content, and child 1 is an action panel to its
 * right that stays hidden until the first drag. A ViewDragHelper lets the user drag either child
 * while the other follows by the same dx. The content's left edge is clamped between paddingLeft
 * minus the panel width (dragDistance) and paddingLeft. On release, the fling speed or a
 * half-width threshold picks open or closed, settleToOpen starts the slide, and computeScroll
 * drives it frame by frame. A static sCurrentOpen remembers the last row opened so that touching
 * another row closes it.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class LeftScrollLayout extends LinearLayout {
    private ViewDragHelper viewDragHelper;
    /**
     * Width of the action panel, refreshed on every measure; it is both the drag range and how far
     * the content slides when open.
     */
    private int dragDistance;
    private static final String TAG = "LeftScrollLayout";
    private View contentView; //内容布局 第0个子view
    private View actionView;  //背景  第1个子view
    /**
     * Left edge of the content after each move, 0 or negative as it opens; onViewReleased decides
     * from it.
     */
    private int draggedX;  //拖动的view距离左边的距离
    /**
     * Fling speed in px per second beyond which the direction alone decides open or closed.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0; //滑动速度超过该值时直接打开或关闭
    /**
     * Shared by every instance, and set whenever an instance settles open.
     */
    private static LeftScrollLayout sCurrentOpen;
    private boolean isScrollEnable=true;
    private float startX;
    private float startY;
    private float mValueY;
    private float mValueX;

    public LeftScrollLayout(Context context) {
        this(context, null);
    }

    public LeftScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LeftScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
        initView();
    }


    private void initView() {
        setClickable(true);
        setOrientation(LinearLayout.HORIZONTAL);
    }


    public boolean isScrollEnable() {
        return isScrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        isScrollEnable = scrollEnable;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children inflated from XML; with fewer, actionView is null and the
        // next line throws.
        contentView = getChildAt(0);
        actionView = getChildAt(1);
        actionView.setVisibility(GONE);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果action还是 wrap_content情况下使他随着其他内容高度变化而变化
        measureActionViewHeight(getMeasuredHeight(), actionView);
        // Read after the re-measure above, so the panel's own measured width sets the drag range.
        dragDistance = actionView.getMeasuredWidth();
    }

    /**
     * 重新测量拉动的actionView的高度
     *
     * @param contentHolderHeight 父view加载完成后的高度
     */
    private void measureActionViewHeight(int contentHolderHeight, View actionView) {
        int childHeightSpec = actionView.getMeasuredHeightAndState();
        int specMode = MeasureSpec.getMode(childHeightSpec);
        int specSize = MeasureSpec.getSize(childHeightSpec);
        int finalSpec;
        // Keeps the panel's size when its value decodes as EXACTLY; otherwise the panel takes this
        // row's measured height.
        if (specMode != MeasureSpec.AT_MOST && specMode == MeasureSpec.EXACTLY) {
            finalSpec = specSize;
        } else {
            finalSpec = contentHolderHeight;
        }
        //重新测量
        actionView.measure(0, MeasureSpec.makeMeasureSpec(finalSpec, MeasureSpec.EXACTLY));
    }

    //打开或关闭视图
    public void settleToOpen(boolean isOpen) {
        // With paddingLeft 0 and a 200px panel, open puts the content's left at -200 and closed
        // puts it at 0.
        int openLeft = isOpen ? getPaddingLeft() - dragDistance : getPaddingLeft();
        viewDragHelper.smoothSlideViewTo(contentView, openLeft, 0);
        // Starts the slide; computeScroll keeps it going until it settles.
        ViewCompat.postInvalidateOnAnimation(this);
        // Only opening registers this row; closing does not clear sCurrentOpen.
        if (isOpen) {
            sCurrentOpen = this;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //如果要保持同一时间只能打开一个时需要加这一句
        if (sCurrentOpen != null && sCurrentOpen != this) {
            sCurrentOpen.settleToOpen(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewDragHelper.shouldInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is disabled the helper never sees touches, so no drag can start.
        if(isScrollEnable) {
            viewDragHelper.processTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mValueX = 0;
                    mValueY = 0;
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mValueX = startX - event.getX();
                    mValueY = startY - event.getY();

                    // A mostly horizontal move stops parents such as a list from taking over the
                    // gesture.
                    if(Math.abs(mValueY)<Math.abs(mValueX)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    mValueX = startX - event.getX();
                    mValueY = startY - event.getY();
                    // A lift after a horizontal move of at least the touch slop skips
                    // super.onTouchEvent, so the drag does not also count as a click.
                    if (Math.abs(mValueX) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) return false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the slide one step; it is reposted each frame while it still
        // reports motion.
        if(viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == actionView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            /**
             * dx 拖动一次的距离
             * left 拖动后移动到新的距离的绝对值
             */
            draggedX = left;
            // Moving either child shifts the other by the same dx, so the panel stays attached to
            // the content's right edge.
            if (changedView == contentView) {
                Log.i(TAG, "actionView," + draggedX);
                //拖动内容试图带动背景view移动
                actionView.offsetLeftAndRight(dx);
            } else {
                //拖动背景试图带动内容view移动
                contentView.offsetLeftAndRight(dx);
                // After a drag on the panel, draggedX is still taken from the content's left, so
                // release decisions always use the content position.
                draggedX = contentView.getLeft();
                Log.i(TAG, "contentView," + draggedX);
            }

            if (actionView.getVisibility() == GONE) {
                actionView.setVisibility(VISIBLE);
            }
            //重新绘制
            invalidate();
        }


        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            //限制视图拖动的位置
            if (child == contentView) {
                // With paddingLeft 0 and dragDistance 200, a left of -250 becomes -200 and 30
                // becomes 0.
                return Math.min(Math.max(getPaddingLeft() - dragDistance, left), getPaddingLeft());
            } else {
                // The panel's range mirrors the content's, e.g. a 1080px content gives 880..1080.
                int minBound = getPaddingLeft() + contentView.getMeasuredWidth() - dragDistance;
                int maxBound = getPaddingLeft() + contentView.getMeasuredWidth();
                return Math.min(Math.max(left, minBound), maxBound);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture horizontal drags; a zero-width panel gives
            // 0.
            return dragDistance;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            //手指抬起后缓慢移动到指定位置
            boolean settleToOpen = false;
            // Rightward flings close and leftward flings open; otherwise with dragDistance 200 a
            // draggedX of -100 opens and -99 closes.
            if (xvel > AUTO_OPEN_SPEED_LIMIT) {
                //如果向右滑动的速度大于这个值 直接关闭
                settleToOpen = false;
            } else if (xvel < -AUTO_OPEN_SPEED_LIMIT) {
                //如果向左滑动的速度大于这个值 直接打开
                settleToOpen = true;
            } else if (draggedX <= -dragDistance / 2) {
                //如果拖动的距离大于了二分之一，直接开启
                settleToOpen = true;
            } else if (draggedX > -dragDistance / 2) {
                //小于 直接关闭
                settleToOpen = false;
            }
            settleToOpen(settleToOpen);
        }
    }
}
