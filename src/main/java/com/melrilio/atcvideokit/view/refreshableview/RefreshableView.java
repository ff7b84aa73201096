/*
 * ListView that detects a downward pull from the top and scrolling near the end of the list.
 * onTouchEvent records a start Y only while the list is at its top. On release it starts a refresh
 * if the finger moved down more than 60 dp. onScroll asks for more items once the last item is
 * visible. The two busy flags keep refresh and load-more exclusive, and the owner must clear them
 * through onRefreshComplete or onLoadMoreComplete.
 */
package com.melrilio.atcvideokit.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、滑到底自动加载更多的列表
 */
public class RefreshableView extends ListView implements AbsListView.OnScrollListener {

    private PullToRefreshCallback mPullToRefreshCallback;
    private LoadMoreCallback mLoadMoreCallback;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 means no pull start is recorded.
     */
    private float mDownY = -1;
    private final int mPullDistance;

    public interface PullToRefreshCallback {
        /**
         * @param isTriggerByIdle 不是用户下拉触发的
         * @return 是否开始刷新
         */
        boolean onPullToRefresh(boolean isTriggerByIdle);
    }

    public interface LoadMoreCallback {
        /**
         * @param autoLoad 滑到底自动触发
         * @return 是否开始加载
         */
        boolean onLoadMore(boolean autoLoad);
    }

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: density 3 gives a threshold of 180 px.
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The list registers itself, so a later setOnScrollListener from outside would replace it
        // and stop automatic load-more.
        setOnScrollListener(this);
    }

    public void setPullToRefreshCallback(PullToRefreshCallback callback) {
        mPullToRefreshCallback = callback;
    }

    public void setLoadMoreCallback(LoadMoreCallback callback) {
        mLoadMoreCallback = callback;
    }

    public boolean isDataRefreshing() {
        return mRefreshing;
    }

    public boolean isDataLoadingMore() {
        return mLoadingMore;
    }

    public void onRefreshComplete() {
        // This must be called after every refresh that started. Otherwise later refreshes and
        // load-more stay blocked.
        mRefreshing = false;
        onRefreshStateChanged(false);
    }

    public void onLoadMoreComplete() {
        // Unlike the refresh path, clearing this flag triggers no hook.
        mLoadingMore = false;
    }

    /**
     * 刷新状态变化，子类显示或隐藏刷新头
     */
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top, so pulling works with no items.
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // A first child at or below the top padding means the list is not scrolled.
        return getFirstVisiblePosition() == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list starts tracking once it reaches the top, and is
                // measured from that point.
                if (mDownY < 0 && isAtTop()) {
                    mDownY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: at density 2 the threshold is 120 px, so a touch from Y 50 to 200 (150
                // px) refreshes. Checking the top again skips a gesture that ended scrolled into
                // the list.
                if (mDownY >= 0 && ev.getY() - mDownY > mPullDistance && isAtTop()) {
                    startRefresh(false);
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        // Events always go on to ListView, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    private void startRefresh(boolean byIdle) {
        // Refuses while either operation is running or when no callback is set.
        if (mRefreshing || mLoadingMore || mPullToRefreshCallback == null) {
            return;
        }
        // The callback decides; returning false leaves the list idle.
        if (mPullToRefreshCallback.onPullToRefresh(byIdle)) {
            mRefreshing = true;
            onRefreshStateChanged(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mLoadMoreCallback == null || mRefreshing || mLoadingMore || totalItemCount == 0
                || totalItemCount <= visibleItemCount) {
            return;
        }
        // Example: first 10, visible 5, total 15 gives 15 >= 15, so more items are requested.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The callback's return value becomes the busy flag, so returning false lets the next
            // scroll event ask again.
            mLoadingMore = mLoadMoreCallback.onLoadMore(true);
        }
    }
}
