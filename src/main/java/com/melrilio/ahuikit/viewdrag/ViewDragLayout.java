/*
 * Lets one chosen child of this RelativeLayout be dragged within the layout's bounds, and when
 * released slides it to the left or right edge at its current top. Touch events go to a
 * ViewDragHelper. The helper asks the inner callback whether the touched child is the view set by
 * setDragView, clamps each proposed position, and on release starts a settle animation.
 * computeScroll then moves that animation on by one step each frame until it stops. Until
 * setDragView is called, no child can be captured.
 */
package com.melrilio.ahuikit.viewdrag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ViewDragLayout extends RelativeLayout {

    /**
     * Created in init with sensitivity 1f and the inner callback; all drag state lives in this
     * helper.
     */
    private ViewDragHelper mViewHelper;

    private MyCallback mCallback;

    /**
     * The only child tryCaptureView accepts, compared by reference; while null, nothing can be
     * dragged.
     */
    private View mDragView;

    public ViewDragLayout(Context context) {
        this(context, null);
    }

    public ViewDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        mCallback = new MyCallback(this);
        mViewHelper = ViewDragHelper.create(this, 1f, mCallback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides whether to intercept, so a drag that starts over the drag view takes
        // the events away from the children.
        return mViewHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将触摸的event 事件传给mViewHelper
        mViewHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the final up.
        return true;
    }

    public void setDragView(View dragView) {
        this.mDragView = dragView;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) moves the slide started in onViewReleased by one step and returns
        // true while the view is still moving, so another frame is requested until it settles.
        if (mViewHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Reads mDragView and the outer layout's size and padding on every call, so they always
     * reflect the current layout.
     */
    private class MyCallback extends ViewDragHelper.Callback {

        private final ViewDragLayout mTouchView;

        public MyCallback(ViewDragLayout touchView) {
            this.mTouchView = touchView;
        }

        /**
         * 决定子view是否拖动，返回true就可以拖动
         *
         * @param child, 正在被拖动的子view
         * @param pointerId
         * @return
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return (mDragView == child);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Largest left that keeps the child inside the layout; e.g. a 1080 px layout with a
            // 200 px child gives 880. The smallest allowed left is the left padding.
            int dragWide = getWidth() - child.getWidth();
            //限制滑动范围要加上child的宽/高
            if (left < getPaddingLeft()) {
                return getPaddingLeft();
            } else if (left > dragWide) {
                return dragWide;
            } else {
                return left;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // 限制竖直滑动范围的方法和限制水平移动范围的方法是一样的
            if (top < getPaddingTop()) {
                return getPaddingTop();
            } else if (top > getHeight() - child.getHeight()) {
                // The same bound on the vertical axis; e.g. a 1920 px layout with a 300 px child
                // limits top to 1620.
                return getHeight() - child.getHeight();
            } else {
                return top;
            }
        }

        /**
         * 根据手指松开时view的左侧到父布局左侧的距离来判断view是滑到左边还是右边
         * releasedChild:被释放的view
         * xvel:水平方向的速度
         * yvel:竖直方向的速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {

            // The threshold is the left the child would have if centred: for a 1080 px layout and
            // a 200 px child it is 440, so left 440 goes to the left padding and 441 goes to 880.
            // Both velocities are ignored and the top is kept.
            if (releasedChild.getLeft() <= (getWidth() / 2 - releasedChild.getWidth() / 2)) {
                if (!mViewHelper.smoothSlideViewTo(releasedChild, getPaddingLeft(), releasedChild.getTop())) {
                    // smoothSlideViewTo returns false when the child is already at the target, so
                    // no frame needs requesting.
                    return;
                }
            } else {
                if (!mViewHelper.smoothSlideViewTo(releasedChild, getWidth() - releasedChild.getWidth(), releasedChild.getTop())) {
                    return;
                }
            }
            // Requests a frame so computeScroll starts driving the slide.
            ViewCompat.postInvalidateOnAnimation(mTouchView);
        }

        //这个是纵向拖动范围
        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper treat movement on this axis as a drag; every other
            // child reports 0.
            return mDragView == child ? (mDragView.getHeight()) : 0;
        }

        //这个是水平拖动范围
        @Override
        public int getViewHorizontalDragRange(View child) {
            return (mDragView == child) ? (mDragView.getWidth()) : 0;
        }


    }

}
