package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.OnItemLongClickListener;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.CSRecyclerViewAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;

import java.lang.reflect.Field;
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
    private List<T> mItems = new ArrayList<>();
    private boolean mLoadingMore;

    public BaseWrapListView(Context context, int layoutId, WrapListInterface controller) {
        super(context, layoutId);
        mWrapListController = controller;
        showOwnTopBar(layoutId);
    }

    public BaseWrapListView(LayoutInflater inflater, ViewGroup parent, int layoutId, WrapListInterface controller) {
        super(inflater, parent, layoutId);
        mWrapListController = controller;
        showOwnTopBar(layoutId);
    }

    /**
     * activity_base_list holds the top bars of all the screens built on it, only topBar shown: a
     * screen that binds another one shows that one in its place.
     */
    private void showOwnTopBar(int layoutId) {
        for (Class<?> clazz = getClass(); layoutId == R.layout.activity_base_list && clazz != BaseWrapListView.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView != null && findView.value() != R.id.topBar && TopBar.class.isAssignableFrom(field.getType())) {
                    mRootView.findViewById(R.id.topBar).setVisibility(View.GONE);
                    mRootView.findViewById(findView.value()).setVisibility(View.VISIBLE);
                }
            }
        }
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
        if (manager instanceof GridLayoutManager
                && ((GridLayoutManager) manager).getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
            // the list's header and bottom rows take the whole width of a grid
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    RecyclerView.Adapter adapter = refreshView.getRecyclerView().getAdapter();
                    return adapter instanceof AbsWrapListAdapter && ((AbsWrapListAdapter) adapter).isWrapPosition(position)
                            ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return refreshView.getRecyclerView().getLayoutManager();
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

    /**
     * The list's adapter, whose getItem gives the item of a data row.
     */
    public AbsWrapListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * The items the list shows, in their order.
     */
    public List<T> getDataList() {
        return mItems;
    }

    /**
     * The item at a position of the list, or null outside it.
     */
    public T getItemData(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public T getItem(int position) {
        return getItemData(position);
    }

    /**
     * A tap on a data row goes to the listener (the header and bottom rows aside).
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        refreshView.setOnItemClickListener(listener);
    }

    /**
     * A long press on a data row goes to the listener with the row's holder and its position among
     * the items.
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        final RecyclerView recyclerView = refreshView.getRecyclerView();
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (listener == null || child == null) {
                    return;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                int position = holder.getAdapterPosition() - refreshView.getHeaderViewsCount();
                if (position >= 0 && position < mItems.size()) {
                    listener.onItemLongClick(holder, position);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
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
     * Shows a first page: its items become the list's, and more pages follow while its index is
     * below the page count. An empty page shows the empty state.
     */
    @SuppressWarnings("unchecked")
    public void setDataSource(BaseWrapList<? extends T> dataSource) {
        mListResult = (BaseWrapList<T>) dataSource;
        // the list shows the page's own items: what the screen removes from them is gone from the list
        mItems = dataSource != null && dataSource.data != null ? (List<T>) dataSource.data : new ArrayList<T>();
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
    @SuppressWarnings("unchecked")
    public void addDataSource(BaseWrapList<? extends T> dataSource) {
        if (dataSource == null) {
            setHashMore(false);
            return;
        }
        mListResult = (BaseWrapList<T>) dataSource;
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
     * Ends the refreshing, the loading of a further page and the loading dialog that the screens
     * show before their requests.
     */
    public void clearStatus() {
        dismissLoading();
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

    /**
     * A tap on a data row of the list: it reaches the callback of the form that the list screen
     * overrides, with the row's holder or view, its position among the items and its item.
     */
    public abstract static class OnItemClickListener implements CSRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, View view, int position, Object data) {
            onItemClick(holder, position);
            onItemClick(holder, position, (long) position);
            onItemClick(view, position, (long) position);
            onItemClick(view, position, data);
        }

        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        }

        public void onItemClick(RecyclerView.ViewHolder holder, int position, long id) {
        }

        public void onItemClick(View view, int position, long id) {
        }

        public void onItemClick(View view, int position, Object data) {
        }
    }
}
