/*
 * After each downward scroll, asks the layout manager for the last visible position and calls
 * onBottom when it is the last item. The call repeats on every further downward step, so the owner
 * should set loading to true in onBottom and back to false when the load ends.
 */
package com.melrilio.ahuikit.pull2refresh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onBottom once when a downward scroll shows the last item, unless a load is running
 * (setLoadingMore).
 */
public abstract class OnScrollBottomListener extends RecyclerView.OnScrollListener {

    private boolean mLoadingMore;

    public abstract void onBottom();

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || mLoadingMore) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch; other managers
        // leave last at -1.
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        }
        // With 20 items, last visible 19 meets 20 - 1 and fires; an empty list leaves last at -1
        // and nothing fires.
        if (last >= 0 && last >= manager.getItemCount() - 1) {
            onBottom();
        }
    }
}
