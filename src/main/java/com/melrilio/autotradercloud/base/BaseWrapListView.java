package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list screens: a pull-to-refresh list (R.id.refreshView) whose cards are of
 * the class E, showing the items T of the pages that the controller loads. Pulling asks the
 * controller to refresh, reaching the bottom asks it for the next page while there is one.
 */
public abstract class BaseWrapListView<T, E extends AbsCardView> extends BaseView {

    @FindView(R.id.refreshView)
    protected AHRefreshLayout refreshView;

    protected AbsWrapListAdapter mAdapter;
    private WrapListInterface mWrapListController;
    private BaseWrapList<T> mListResult;
    private final List<T> mItems = new ArrayList<>();
    private boolean mLoadingMore;

    public BaseWrapListView(Context context, int layoutId, WrapListInterface controller) {
        super(context, layoutId);
        mWrapListController = controller;
    }

    public BaseWrapListView(LayoutInflater inflater, ViewGroup parent, int layoutId, WrapListInterface controller) {
        super(inflater, parent, layoutId);
        mWrapListController = controller;
    }

    @Override
    public void initView() {
        mAdapter = initAdapter();
        if (refreshView != null) {
            iniRefreshView(mAdapter);
        }
    }

    /**
     * The list's adapter; by default one card of the class E for each item.
     */
    public AbsWrapListAdapter initAdapter() {
        return new BaseListAdapter<T>(mContext, getCardViewClass(), mWrapListController);
    }

    /**
     * Joins the adapter and the controller to the list.
     */
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        if (adapter != null) {
            adapter.setItems(mItems);
            refreshView.setAdapter(adapter);
        }
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWrapListController != null) {
                    mWrapListController.onRefresh();
                }
            }
        });
        refreshView.setOnLoadMoreListener(new AHRefreshLayout.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mWrapListController != null) {
                    mLoadingMore = true;
                    refreshView.setLoadingMore(true);
                    mWrapListController.onLoadMore();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected Class<? extends AbsCardView> getCardViewClass() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != BaseWrapListView.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class && AbsCardView.class.isAssignableFrom((Class<?>) args[1])) {
                    return (Class<? extends AbsCardView>) args[1];
                }
            }
            clazz = clazz.getSuperclass();
        }
        return AbsCardView.class;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        refreshView.setLayoutManager(manager);
    }

    /**
     * Whether the list is waiting for a further page.
     */
    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public AHRefreshLayout getRefreshView() {
        return refreshView;
    }

    public AbsWrapListAdapter getAdapter() {
        return mAdapter;
    }

    public WrapListInterface getWrapListController() {
        return mWrapListController;
    }

    /**
     * The last page the list was given.
     */
    public BaseWrapList<T> getListResult() {
        return mListResult;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Shows a first page: its items replace the list's, and more pages follow while its index is
     * below the page count. An empty page shows the empty state.
     */
    public void setDataSource(BaseWrapList<T> dataSource) {
        mListResult = dataSource;
        mItems.clear();
        if (dataSource != null && dataSource.data != null) {
            mItems.addAll(dataSource.data);
        }
        setHashMore(dataSource != null && dataSource.pageindex < dataSource.pagecount);
        if (mAdapter != null) {
            mAdapter.setItems(mItems);
        }
        notifyDataSetChanged();
        if (refreshView != null) {
            refreshView.setStatus(mItems.isEmpty() ? StatusLayout.Status.EMPTY : StatusLayout.Status.NORMAL);
        }
    }

    /**
     * Adds a further page's items at the end of the list.
     */
    public void addDataSource(BaseWrapList<T> dataSource) {
        if (dataSource == null) {
            setHashMore(false);
            return;
        }
        mListResult = dataSource;
        if (dataSource.data != null) {
            mItems.addAll(dataSource.data);
        }
        setHashMore(dataSource.pageindex < dataSource.pagecount);
        if (mAdapter != null) {
            mAdapter.setItems(mItems);
        }
        notifyDataSetChanged();
    }

    public void removeItem(RecyclerView.ViewHolder viewHolder, T item) {
        int index = mItems.indexOf(item);
        if (index < 0) {
            return;
        }
        mItems.remove(index);
        if (mListResult != null && mListResult.totalcount > 0) {
            mListResult.totalcount--;
        }
        notifyDataSetChanged();
        if (mItems.isEmpty() && refreshView != null) {
            refreshView.setStatus(StatusLayout.Status.EMPTY);
        }
    }

    /**
     * Removes the items from the position to the end of the list.
     */
    public void removeItemFromPosition(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mItems.subList(position, mItems.size()).clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * Whether a further page can be loaded; the list's foot shows while it can.
     */
    public void setHashMore(boolean hasMore) {
        if (refreshView != null) {
            refreshView.setHasMore(hasMore);
        }
        if (mAdapter != null) {
            mAdapter.setShowBottom(hasMore);
        }
    }

    /**
     * Ends the refreshing and the loading of a further page.
     */
    public void clearStatus() {
        mLoadingMore = false;
        if (refreshView != null) {
            refreshView.setRefreshing(false);
            refreshView.setLoadingMore(false);
        }
    }

    /**
     * Shows the list as refreshing.
     */
    public void setRefreshingEnable() {
        if (refreshView != null) {
            refreshView.setRefreshing(true);
        }
    }

    /**
     * The next page could not be loaded: loading ends so that it can be tried again.
     */
    public void onLoadMoreFail() {
        mLoadingMore = false;
        if (refreshView != null) {
            refreshView.setLoadingMore(false);
        }
    }

    public void setListEmptyText(CharSequence emptyText) {
        refreshView.setEmptyText(emptyText);
    }

    public void setListEmptyImage(int resId) {
        refreshView.setEmptyImage(resId);
    }

    public void setEmptyText(CharSequence text) {
        refreshView.setEmptyText(text);
    }

    public void setEmptyText(CharSequence text, String btnText) {
        setEmptyText(text, btnText, null);
    }

    public void setEmptyText(CharSequence text, String btnText, View.OnClickListener listener) {
        refreshView.setEmptyText(text, btnText, listener);
    }

    /**
     * What a list screen's controller does for the list.
     */
    public interface WrapListInterface {
        void onRefresh();

        void onLoadMore();
    }
}
