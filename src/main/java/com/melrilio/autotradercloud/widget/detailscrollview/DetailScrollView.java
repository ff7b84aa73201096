/*
 * A vertical scroll view whose first content child is a horizontal list of header images, whose
 * height the user drags between a minimum and a maximum. Every other child added through addView
 * goes below it into one inner vertical LinearLayout. The current height lives in the
 * AbsDetailHeaderAdapter, which this view updates and then notifies so items re-bind at the new
 * size. dispatchTouchEvent grows the header on downward drags while the page is at its top and
 * shrinks it on upward drags. On release it animates a half-open header to the nearer end.
 * Reaching an end goes through statusCallBack, which swaps paging behaviour, informs the
 * DetailScrollListener and adjusts the corner tip.
 */
package com.melrilio.autotradercloud.widget.detailscrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrilio.ahuikit.pull2refresh.DividerSpaceDecoration;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.widget.detailscrollview.adapter.AbsDetailHeaderAdapter;
import com.melrilio.autotradercloud.widget.detailscrollview.bean.Status;

/**
 * <p>
 * 详情ScrollView
 * 头部为可伸缩的横向图片列表，其余子View依次添加在头部下方
 * </p>
 */
public class DetailScrollView extends ScrollView {

    /**
     * Receives only the new and old vertical offsets passed to onScrollChanged.
     */
    public interface OnScrollChangedListener {

        void onScrollChanged(int t, int oldt);
    }

    private FrameLayout mHeaderContent;
    private RecyclerView mHeaderView;
    private AbsDetailHeaderAdapter mAdapter;
    private OnScrollChangedListener onScrollChangedListener;
    private LinearLayout  mContentLayout;
    private LinearLayoutManager  mLayoutManager;
    private DetailScrollListener mScrollListener;

    private TextView mHeaderTipView;  //滑动状态右下角的标示

    @Status
    private int mCurrentStatus;   //当前状态

    private int mHeaderMinHeight; //最小图片高度
    private int mHeaderMaxHeight; //最大图片高度
    /**
     * Side margins of the header block and top margin of the list inside it, all read in getAttr.
     */
    private int mHeadPaddingLeft;
    private int mHeadPaddingRight;
    private int mHeadMarginTop;
    /**
     * Y of the previous touch event, set on ACTION_DOWN and advanced on each move, so drag offsets
     * are incremental.
     */
    private float mLastY;
    /**
     * True while the vertical scroll offset is 0. It starts true for a fresh view and is refreshed
     * in onScrollChanged.
     */
    private boolean isScrollToTop = true;
    /**
     * Set while the current drag grows or shrinks the header, so that hitting the limit reports
     * the end status. statusCallBack clears the matching flag.
     */
    private boolean mHeaderAdding;
    private boolean mHeaderReducing;

    /**
     * getAttr must run before initView, which uses the header sizes and margins. Touch splitting
     * is off so that one pointer drives the height logic, and descendants cannot take focus.
     */
    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
        setMotionEventSplittingEnabled(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        initView();
    }

    public DetailScrollView(Context context) {
        this(context, null);
    }

    /**
     * Defaults are 15dp side margins, a 100dp minimum height and no top margin. The maximum height
     * is not an attribute; onMeasure computes it.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailScrollView);
        mHeadPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.DetailScrollView_head_padding_left
                , UIUtil.dip2px(15));
        mHeadPaddingRight = typedArray.getDimensionPixelSize(R.styleable.DetailScrollView_head_padding_right
                , UIUtil.dip2px(15));
        mHeaderMinHeight = typedArray.getDimensionPixelSize(R.styleable.DetailScrollView_head_min_height, UIUtil.dip2px(100));
        mHeadMarginTop = typedArray.getDimensionPixelSize(R.styleable.DetailScrollView_head_margin_top, 0);
        typedArray.recycle();
    }


    private void initView() {

        mContentLayout = new LinearLayout(getContext());
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        // The overloads taking layout params are not overridden, so this call reaches the
        // ScrollView itself. Later calls to addView(View) and addView(View, int) are redirected
        // into mContentLayout.
        addView(mContentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //头部图片列表
        mHeaderContent = new FrameLayout(getContext());
        mHeaderContent.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView = new RecyclerView(getContext());
        mHeaderView.addItemDecoration(new DividerSpaceDecoration(getContext(), 0, UIUtil.dip2px(2)));
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mHeaderView.setLayoutManager(mLayoutManager);
        // The list never measures shorter than the minimum height, even while the adapter is
        // empty.
        mHeaderView.setMinimumHeight(mHeaderMinHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = mHeadMarginTop;
        mHeaderContent.addView(mHeaderView, params);

        mHeaderTipView = new TextView(getContext());
        // The tip stays hidden until setHeaderTipStatus receives non-empty text.
        mHeaderTipView.setVisibility(GONE);
        mHeaderTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimensionPixelSize(R.dimen.FontTiny));
        mHeaderTipView.setTextColor(getContext().getResources().getColor(R.color.ColorWhite));
        mHeaderTipView.setPadding(UIUtil.dip2px(5), UIUtil.dip2px(3), UIUtil.dip2px(5), UIUtil.dip2px(3));
        mHeaderTipView.setBackgroundDrawable(UIUtil
                .getRectangleDrawable(UIUtil.dip2px(50), Color.parseColor("#99000000"), 0, 0));
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.BOTTOM | Gravity.END;
        tipParams.rightMargin = UIUtil.dip2px(5);
        tipParams.bottomMargin = UIUtil.dip2px(5);
        mHeaderContent.addView(mHeaderTipView, tipParams);

        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header sits 1dp below the top, with side margins taken from the padding attributes.
        imgLayoutParams.setMargins(mHeadPaddingLeft,UIUtil.dip2px(1), mHeadPaddingRight,0);
        mContentLayout.addView(mHeaderContent, imgLayoutParams);
        // The view starts collapsed, so no pager snapping is attached yet.
        mCurrentStatus = Status.MIN_STATUS;
        setHeaderSnap(mHeaderView, mCurrentStatus);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, despite the parameter name.
     */
    public void setHeaderVisible(int status) {
        if (mHeaderContent != null) {
            mHeaderContent.setVisibility(status);
        }
    }

    /**
     * The fling listener is cleared first because PagerSnapHelper.attachToRecyclerView throws if
     * another fling listener is already set. When expanded, the list pages one image at a time
     * and, each time scrolling settles, shows the position tip fully opaque. When collapsed,
     * clearing the fling listener and every scroll listener removes that paging again.
     */
    private void setHeaderSnap(RecyclerView headerView, @Status int status) {
        headerView.setOnFlingListener(null);
        if (status == Status.MAX_STATUS) {
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(headerView);
            headerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setHeaderTipStatus(1.0f, getHeaderMaxTip());
                    }
                }
            });
        } else {
            headerView.clearOnScrollListeners();
        }
    }

    /**
     * Redirects the child into mContentLayout so it lands below the header; does nothing while
     * mContentLayout is null.
     */
    @Override
    public void addView(View view) {
        if (mContentLayout != null) {
            mContentLayout.addView(view);
        }
    }

    @Override
    public void addView(View view, int index) {
        if (mContentLayout != null) {
            mContentLayout.addView(view, index);
        }
    }

    /**
     * Use this instead of addView(View, LayoutParams), which is not overridden and would add
     * straight to the ScrollView.
     */
    public void addViewWithParams(View view, ViewGroup.LayoutParams params) {
        if (mContentLayout != null) {
            mContentLayout.addView(view, params);
        }
    }


    /**
     * The adapter must not be null. Its data-set callback refreshes the collapsed tip. Minimum and
     * current heights both start at the minimum, so the header opens collapsed. The maximum is
     * supplied later by onMeasure.
     */
    public void setAdapter(AbsDetailHeaderAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setDataSetListener(new ImageDataSetListener() {
            @Override
            public void onImageDataSet() {
                initMinHeaderTip();
            }
        });
        mAdapter.setMinHeight(mHeaderMinHeight);
        mAdapter.setCurrentHeight(mHeaderMinHeight);
        if (mHeaderView != null) {
            mHeaderView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null && mAdapter != null) {
            // The maximum is three quarters of the list's width: a width of 1080 gives 810, and
            // 1081 gives 3243 / 4 = 810. getWidth reflects the last layout, so this is 0 until the
            // list has been laid out once and the view is measured again.
            mHeaderMaxHeight = mHeaderView.getWidth() * 3 / 4;
            mAdapter.setMaxHeight(mHeaderMaxHeight);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            // On release, a header left between the ends animates to the nearer one. With a
            // minimum of 100 and a maximum of 300 the midpoint is 200, so 201 expands and 200
            // collapses. Returning false without calling super keeps this up event from the
            // ScrollView and its children.
            case MotionEvent.ACTION_UP:
                int headerViewHeight = mHeaderView.getHeight();
                if (headerViewHeight > mHeaderMinHeight && headerViewHeight < mHeaderMaxHeight) {
                    if (headerViewHeight > mHeaderMinHeight + (mHeaderMaxHeight - mHeaderMinHeight) / 2) {
                        changeHeaderHeight(mHeaderMaxHeight);
                        statusCallBack(Status.MAX_STATUS);
                    } else {
                        changeHeaderHeight(mHeaderMinHeight);
                        statusCallBack(Status.MIN_STATUS);
                    }
                    return false;
                } else if (mHeaderAdding && headerViewHeight >= mHeaderMaxHeight) {
                    statusCallBack(Status.MAX_STATUS);
                } else if (mHeaderReducing && headerViewHeight <= mHeaderMinHeight) {
                    statusCallBack(Status.MIN_STATUS);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Read from the adapter, which notifyHeightChange updates at once; the list's own
                // height follows only after the next layout.
                int adapterHeight = (int) mAdapter.getCurrentHeight();
                // A gesture that started on the header list passes through unchanged, so the
                // images can scroll sideways. mLastY is not advanced, so the rest of the gesture
                // keeps taking this path.
                if (mLastY >= mHeaderView.getTop() && mLastY <= mHeaderView.getBottom()) {
                    return super.dispatchTouchEvent(ev);
                }
                // A positive offset means the finger moved down since the previous event.
                int offsetY = (int) (y - mLastY);
                mLastY = y;
                if (offsetY > 0) {
                    mHeaderReducing = false;
                    // Dragging down at the page top grows the header and swallows the event, so
                    // the page itself does not move.
                    if (isScrollToTop && adapterHeight < mHeaderMaxHeight) {
                        notifyHeightChange(offsetY);
                        mHeaderAdding = true;
                        return false;
                    } else {
                        // Once the maximum is reached in this drag, the expanded status is
                        // reported once. At the top, the rest of the drag is still swallowed.
                        if (mHeaderAdding) {
                            statusCallBack(Status.MAX_STATUS);
                        }
                        if (isScrollToTop) {
                            return false;
                        }
                    }
                } else {
                    mHeaderAdding = false;
                    // Dragging up shrinks the header before the page scrolls, whatever the scroll
                    // position.
                    if (adapterHeight > mHeaderMinHeight) {
                        notifyHeightChange(offsetY);
                        mHeaderReducing = true;
                        return false;
                    } else {
                        if (mHeaderReducing) {
                            statusCallBack(Status.MIN_STATUS);
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Adds the scroll offset to the touch Y before comparing it with the header list's top and
        // bottom. Touches inside that range are declined. Exceptions from the ScrollView's own
        // handling are printed, and the event is then reported as unhandled.
        float contentY = ev.getY() + getScrollY();
        if (contentY >= mHeaderView.getTop() && contentY <= mHeaderView.getBottom()) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void notifyHeightChange(int offsetY) {
        if (mAdapter != null) {
            // The drag offset is clamped between the ends: with a minimum of 100 and a maximum of
            // 300, a height of 280 plus 50 gives 300. Notifying the whole data set makes every
            // item re-bind at the new height.
            mAdapter.setCurrentHeight(Math.max(mHeaderMinHeight,
                    Math.min(mHeaderMaxHeight, mAdapter.getCurrentHeight() + offsetY)));
            mAdapter.notifyDataSetChanged();
            // The tip fades toward the midpoint and grows opaque toward either end. For example,
            // with a minimum of 100 and a maximum of 300, a current height of 150 gives alpha 0.5
            // with the collapsed text. The height here is clamped to the two ends.
            float halfDistance = (mAdapter.getMaxHeight() - mAdapter.getMinHeight()) / 2;
            float offsetDistance = mAdapter.getCurrentHeight() - (mAdapter.getMinHeight() + halfDistance);
            float alpha = Math.abs(offsetDistance) / halfDistance;
            // Below the midpoint the tip shows the total count; at or above it, the position of
            // the current image.
            if (offsetDistance < 0) {
                setHeaderTipStatus(alpha, getHeaderMinTip());
            } else {
                setHeaderTipStatus(alpha, getHeaderMaxTip());
            }
        }
    }

    private CharSequence getHeaderMaxTip() {
        // Positions are shown 1-based, so a first visible index of 0 reads as image 1 of the item
        // count.
        int selected = mLayoutManager.findFirstVisibleItemPosition() + 1;
        return getContext().getString(R.string.image_count_process, selected, mAdapter.getItemCount());
    }

    private CharSequence getHeaderMinTip() {
        if (mAdapter.getItemCount() < 3) { //最小态长度小于3个时，不显示tip
            return null;
        }
        return getContext().getString(R.string.total_image_count, mAdapter.getItemCount());
    }

    /**
     * Null or empty text hides the tip. An alpha of 0, as exactly at the midpoint, leaves the
     * previous opacity in place rather than making the tip invisible.
     */
    private void setHeaderTipStatus(float alpha, CharSequence text) {
        if (mHeaderTipView != null) {
            if (ATCEmptyUtil.isEmpty(text)) {
                mHeaderTipView.setVisibility(GONE);
            } else {
                if (alpha > 0) {
                    mHeaderTipView.setAlpha(alpha);
                }
                mHeaderTipView.setVisibility(VISIBLE);
                mHeaderTipView.setText(text);
            }
        }
    }

    /**
     * Entered whenever an end is reached. It restores full tip opacity and clears the matching
     * drag flag. Only a real change of state swaps snapping and notifies the listener, so repeated
     * calls with the same status do not attach another PagerSnapHelper or scroll listener. That is
     * why mCurrentStatus is assigned only after the comparison.
     */
    private void statusCallBack(@Status int status) {
        mHeaderTipView.setAlpha(1.0f);
        switch (status) {
            case Status.MAX_STATUS:
                mHeaderAdding = false;
                if (mCurrentStatus != status) {
                    setHeaderSnap(mHeaderView, status);
                    if (mScrollListener != null) {
                        mScrollListener.onHeaderScrollToMax();
                    }
                }
                // When expanded, the list is re-anchored on its first visible image.
                int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                mHeaderView.scrollToPosition(firstVisiblePosition);
                break;

            case Status.MIN_STATUS:
                mHeaderReducing = false;
                if (mCurrentStatus != status) {
                    setHeaderSnap(mHeaderView, status);
                    if (mScrollListener != null) {
                        mScrollListener.onHeaderScrollToMin();
                    }
                }
                break;
        }
        mCurrentStatus = status;
        if (mAdapter != null) {
            // The adapter receives the status after mCurrentStatus has been updated.
            mAdapter.resetStatus(mCurrentStatus);
        }
    }

    /**
     * Animates from the list's laid-out height to the target with the animator's default duration,
     * pushing each frame's value into the adapter and re-binding. Callers report the end status
     * immediately, not when the animation finishes.
     */
    private void changeHeaderHeight(int endHeight) {
        if (mHeaderView == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mHeaderView.getHeight(), endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mAdapter != null) {
                    mAdapter.setCurrentHeight(value);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        valueAnimator.start();
    }

    private void initMinHeaderTip() {
        // Shows the total-count tip at full opacity, or hides it when there are fewer than three
        // images.
        setHeaderTipStatus(1.0f, getHeaderMinTip());
    }

    public void setScrollListener(DetailScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
        // dispatchTouchEvent reads this flag before letting a downward drag grow the header.
        isScrollToTop = getScrollY() == 0;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public int getHeaderMinHeight() {
        return mHeaderMinHeight;
    }

    public void clearHeaderViewHolderCache() {
        if (mHeaderView != null) {
            // Drops the cached header item views, so the next bind creates new ones.
            mHeaderView.getRecycledViewPool().clear();
        }
    }
}
