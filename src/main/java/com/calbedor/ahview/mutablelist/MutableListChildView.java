/*
 * A single level panel of a multi-level list: a RelativeLayout holding one white vertical
 * LinearLayout with a SectionListView, plus optional top, bottom, custom, header and index-bar
 * views attached by setters. In half mode the panel is inset and can be swiped right to close,
 * using a ViewDragHelper on its first child. The first touch caches that child as the drag target
 * and finds a scrollable view inside it; a drag to the right is allowed only when that view can't
 * scroll further toward its left edge. On release the panel settles fully open or fully off to the
 * right, and reaching the full drag range calls SwipeBackListener.finishLayout, while positions
 * along the way are reported as fractions.
 */
package com.calbedor.ahview.mutablelist;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.R;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;
import com.calbedor.ahview.utils.ScreenUtil;

public class MutableListChildView extends RelativeLayout {

    private LinearLayout mLlMain;
    /**
     * Decides the inset margins, left padding and swipe-back default in the constructor, and which
     * background setLayerShadow picks.
     */
    private boolean isHalf;// 是一半屏幕还是整个屏幕

    private IndexBar mIndexBar;
    private View mCustomView; // custom view
    private View mTopView;
    private View mBottomView;
    private View mHeaderView;
    private SectionListAdapter mAdapter;
    private SectionListView mListView;
    private boolean isCustomView;// 是否显示 custom(自定义), 或者 list 视图
    private int mLevel;

    private boolean enablePullToBack;
    /**
     * 20 dp in pixels, used as the left padding of the inner layout in half mode and in both
     * drawable styles of setLayerShadow.
     */
    private int mPaddingLeft;

    public MutableListChildView(Context context, boolean isHalf, boolean isCustomView) {
        super(context);
        this.isHalf = isHalf;
        this.isCustomView = isCustomView;
        mPaddingLeft = ScreenUtil.dip2px(context, 20);
        setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLlMain = new LinearLayout(context);
        // Half mode insets the panel by 80 dp on the left and 45 dp on top and turns swipe-back
        // on; full mode has no margins and no swipe-back.
        if (isHalf) {
            lp.leftMargin = ScreenUtil.dip2px(context, 80);
            lp.topMargin = ScreenUtil.dip2px(context, 45);
            mLlMain.setPadding(mPaddingLeft, 0, 0, 0);
            enablePullToBack = true;
        } else {
            lp.leftMargin = 0;
            lp.topMargin = 0;
            enablePullToBack = false;
            mLlMain.setPadding(0, 0, 0, 0);
        }
        setLayoutParams(lp);
        mLlMain.setBackgroundColor(Color.WHITE);
        mLlMain.setOrientation(LinearLayout.VERTICAL);
        mLlMain.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams lpListView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT height and weight 1, the list takes whatever height is left after the
        // WRAP_CONTENT top, bottom and custom views.
        lpListView.weight = 1;
        mListView = new SectionListView(context);
        mListView.setLayoutParams(lpListView);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mLlMain.addView(mListView);

        // The inner layout is added first, so it is always child 0, which onMeasure, onLayout and
        // ensureTarget treat as the drag target; the index bar is added later as a sibling.
        addView(mLlMain);
        // 创建一个ViewDragHelper，this即ViewGroup
        mViewDragHelper = ViewDragHelper.create(this, 1.0f,
                new ViewDragHelperCallBack());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // super lays out every child, then child 0 is laid out again to fill the padded area, so
        // any layout pass puts it back at the padded left edge.
        super.onLayout(changed, left, top, right, bottom);
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        final View child = getChildAt(0);
        int childWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int childHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight
                + childTop);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drag range is the full width; finishAnchor is set only on the first size change,
        // e.g. width 1080 gives an anchor of 324, and later size changes keep it.
        horizontalDragRange = w;
        finishAnchor = finishAnchor > 0 ? finishAnchor : horizontalDragRange
                * BACK_FACTOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After super, child 0 is remeasured to exactly the padded size so it matches the box
        // onLayout gives it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                    MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    private ViewDragHelper mViewDragHelper;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 为了让里面的view可以点击
        // 可以让ViewDragHelper 不拦截Touch事件  返回 false
        ensureTarget();
        // ensureTarget runs here rather than in the constructor so the target is picked once
        // children exist; when disabled, any drag in progress is cancelled.
        boolean shouldIntercept = false;
        if (isEnabled()) {
            shouldIntercept = mViewDragHelper.shouldInterceptTouchEvent(ev);
        } else {
            mViewDragHelper.cancel();
        }
        return shouldIntercept ? shouldIntercept : super.onInterceptTouchEvent(ev);
    }

    /**
     * Returning true keeps the rest of the gesture coming here so the drag helper sees every move
     * and up event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 把Touch事件交给ViewDragHelper来处理
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Drives the settle animation started by smoothScrollToX, re-posting a frame until the helper
     * reports it has finished.
     */
    @Override
    public void computeScroll() {
        // 拖拽结束后继续平滑移动
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Read in tryCaptureView, so the change applies from the next capture.
     */
    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    private static final float BACK_FACTOR = 0.3f;

    /**
     * Cached on the first intercepted touch and kept afterwards.
     */
    private View target; // 滑动的目标
    private View scrollChild;

    /**
     * 根据锚点（0.3f）判断是否要结束
     */
    private float finishAnchor;
    private int horizontalDragRange = 0; // 水平移动的范围
    /**
     * Starts at 0, which is ViewDragHelper.STATE_IDLE.
     */
    private int draggingState = 0;
    /**
     * Absolute left edge of the captured view, used both for the reported fractions and for the
     * finish test.
     */
    private int draggingOffset;// 当前的偏移量

    private SwipeBackListener swipeBackListener;

    public interface SwipeBackListener {
        /**
         * 关闭当前页面的回调
         */
        void finishLayout();

        /**
         * 拖拽过程的回调,你可以根据这些值完成自定义逻辑.
         *
         * @param slideOffset         将dragOffset 做了一个锚点处理-- 超过锚点，就为1
         * @param foregroundFraction 偏移量占水平移动范围的比例，最大为1
         */
        void onViewPositionChanged(float slideOffset, float foregroundFraction);
    }

    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        /**
         * Only child 0 can be captured, and only while swipe-back is on, so the index bar is never
         * dragged.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 返回true才会去捕获当前view的onTouch事件
            return child == target && enablePullToBack;
        }

        /**
         * A non-zero range lets the helper treat horizontal moves as drags; it stays 0 until the
         * first size change.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontalDragRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // 手指滑动时，view的位置改变时，会回调这个方法。
            int newLeft = 0;
            // Leftward moves, and any move while the inner scroll view can still scroll, pin the
            // view at 0. Example: padding 0 and range 1080, left 1200 gives 1080, left -50 gives
            // 0.
            if (!canChildScrollRight()
                    && left > 0) {
                // 子视图不能再滚动且向右拖动时，左侧边限制在 paddingLeft 与水平移动范围之间
                newLeft = Math.min(
                        Math.max(left, getPaddingLeft()), horizontalDragRange);
            }
            return newLeft;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            //当ViewDragHelper的拖拽状态值改变的时候，回调此方法。
            if (state == draggingState) { // no change
                return;
            }
            // Finishes only on a move from dragging or settling into idle with the view exactly at
            // the full range, which happens after settling there or after a release at the clamped
            // maximum.
            if ((draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING)
                    && state == ViewDragHelper.STATE_IDLE) {
                // the view stopped from moving.

                if (draggingOffset == horizontalDragRange) {
                    finish();
                }
            }
            draggingState = state;
        }

        /**
         * Example with range 1080 and anchor 324: left 162 gives slideOffset 0.5 and
         * foregroundFraction 0.15; both are capped at 1.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top,
                                          int dx, int dy) {
            // 计算当前的偏移量，为滑动的位置的左侧边坐标值
            draggingOffset = Math.abs(left);
            // 根据偏移量 除以 finishAnchor，得到一个百分比。
            float dragPrecent = (draggingOffset / finishAnchor);
            float dragFraction = (float) draggingOffset / horizontalDragRange;
            float swipeOffset = dragPrecent >= 1.0f ? 1.0f : dragPrecent;
            float foregroundFraction = dragFraction >= 1.0f ? 1.0f : dragFraction;
            if (null != swipeBackListener) {
                swipeBackListener.onViewPositionChanged(swipeOffset,
                        foregroundFraction);
            }
        }

        /**
         * Velocity is ignored. An offset of 0 or of the full range needs no settling; otherwise
         * reaching the anchor sends the view to the full range (later ending in finish), e.g. 400
         * against 324 goes to 1080, while 200 goes back to 0.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            //当手指抬起的时候，回调此方法
            if (draggingOffset == 0) {
                // 滑动位移为0，就不处理了
                return;
            } else if (draggingOffset == horizontalDragRange) {
                return;
            }

            int finalShift;
            if (draggingOffset >= finishAnchor) {
                finalShift = 1;
            } else {
                finalShift = 0;
            }
            finalShift = finalShift != 0 ? horizontalDragRange : 0;
            smoothScrollToX(finalShift);
        }

    }

    /**
     * Called from onViewReleased; when the helper starts settling, computeScroll carries the
     * animation on.
     */
    private void smoothScrollToX(int finalLeft) {
        // 滑动到最终的终点。
        if (mViewDragHelper.settleCapturedViewAt(finalLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finish() {
        if (null != swipeBackListener) {
            swipeBackListener.finishLayout();
        }
    }

    /**
     * 判断滑动View右侧是否可以滑动
     *
     * @return 可滑动为 true, 否则为 false
     */
    private boolean canChildScrollRight() {
        // Direction -1 asks whether scrollChild can still scroll toward its left edge; while it
        // can, clampViewPositionHorizontal keeps the panel still.
        return ViewCompat.canScrollHorizontally(scrollChild, -1);
    }

    /**
     * 确定目标View和滑动View: <br/>
     * 1. 第一个子视图为目标view <br/>
     * 2. 其中的滚动视图为 滑动方向的View <br/>
     */
    private void ensureTarget() {
        // Runs its search once: scrollChild falls back to the target itself when the target is not
        // a ViewGroup.
        if (target == null) {
            target = getChildAt(0);
            if (scrollChild == null && target != null) {
                if (target instanceof ViewGroup) {
                    findScrollView((ViewGroup) target);
                } else {
                    scrollChild = target;
                }
            }
        }
    }

    /**
     * 如果 target 中包含 AbsListView/ScrollView/WebView/ViewPage,
     * 则认为这些为 滑动方向的View
     *
     * @param viewGroup 目标View
     */
    private void findScrollView(ViewGroup viewGroup) {
        // Only direct children are checked and the first AbsListView, ScrollView, ViewPager or
        // WebView wins; otherwise the group itself, even an empty one, is the scroll view.
        int count = viewGroup.getChildCount();
        scrollChild = viewGroup;
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {

            View child = viewGroup.getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView
                    || child instanceof ViewPager || child instanceof WebView) {
                scrollChild = child;
                return;
            }
        }
    }

    public void setLayerShadow(boolean shadow) {
        // Padding is set after each background because a drawable background can replace the
        // view's padding; only full mode without shadow drops the left padding.
        if (shadow) {
            mLlMain.setBackgroundResource(R.drawable.background_with_shadow);
            mLlMain.setPadding(mPaddingLeft, 0, 0, 0);
        } else if(!shadow && isHalf){
            mLlMain.setBackgroundResource(R.drawable.background_no_shadow);
            mLlMain.setPadding(mPaddingLeft, 0, 0, 0);
        }else {
            mLlMain.setBackgroundColor(Color.WHITE);
            mLlMain.setPadding(0, 0, 0, 0);
        }
    }

    public SectionListView getListView() {
        return mListView;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public boolean isHalf() {
        return isHalf;
    }

    /**
     * Only changes the flag; the margins and swipe-back setting from the constructor stay as they
     * were, though setLayerShadow reads the new value.
     */
    public void setHalf(boolean isHalf) {
        this.isHalf = isHalf;
    }

    public boolean isCustomView() {
        return isCustomView;
    }

    public void setIsCustomView(boolean isCustomView) {
        this.isCustomView = isCustomView;
    }

    public View getTopView() {
        return mTopView;
    }

    /**
     * Inserted at index 0 so it sits above the list; a previous top view is removed first. The
     * argument must be non-null, since its layout params are set.
     */
    public void setTopView(View mTopView) {
        if (null != this.mTopView) {
            mLlMain.removeView(this.mTopView);
        }
        this.mTopView = mTopView;
        mTopView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlMain.addView(mTopView, 0);
    }

    public View getCustomView() {
        return mCustomView;
    }

    /**
     * Appended at the end of the inner layout, as setBottomView is, so their order below the list
     * follows the order of the calls.
     */
    public void setCustomView(View mCustomView) {
        if (null != this.mCustomView) {
            mLlMain.removeView(this.mCustomView);
        }
        this.mCustomView = mCustomView;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mCustomView.setLayoutParams(params);
        mLlMain.addView(this.mCustomView);
    }

    public View getBottomView() {
        return mBottomView;
    }

    public void setBottomView(View mBottomView) {
        if (null != this.mBottomView) {
            mLlMain.removeView(this.mBottomView);
        }
        this.mBottomView = mBottomView;
        mBottomView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        mLlMain.addView(this.mBottomView);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Added as a list header, so it scrolls with the rows rather than staying fixed like the top
     * view.
     */
    public void setHeaderView(View mHeaderView) {
        if (null != this.mHeaderView) {
            mListView.removeHeaderView(this.mHeaderView);
        }
        this.mHeaderView = mHeaderView;
        mListView.addHeaderView(mHeaderView);
    }

    public IndexBar getIndexBar() {
        return mIndexBar;
    }

    /**
     * Added to this RelativeLayout, not the inner layout, aligned right at full height so it draws
     * over the list; -1 is RelativeLayout.TRUE for the rule.
     */
    public void setIndexBar(IndexBar mIndexBar) {
        if (null != this.mIndexBar) {
            this.removeView(this.mIndexBar);
        }
        this.mIndexBar = mIndexBar;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        this.mIndexBar.setLayoutParams(params);
        this.addView(this.mIndexBar);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mListView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mListView.setOnScrollListener(onScrollListener);
    }

    public SectionListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * The adapter is kept so getListAdapter returns it, and set on the list, which then builds its
     * rows from it.
     */
    public void setListAdapter(SectionListAdapter sectionListAdapter) {
        mAdapter = sectionListAdapter;
        mListView.setAdapter(mAdapter);
    }

    public void setOnSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

}
