package com.melrilio.ahuikit.mutablelist;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahview.IndexBar;

/**
 * Data source for a stacked, level-by-level list. Every callback takes the level, so one adapter
 * serves all child lists; level runs from 0 to getLevelCount() - 1.
 */
public abstract class ATCMutableListAdapter {

    private ATCMutableListView mMutableListView;
    private boolean mRefreshEnable;

    /**
     * 获取层数
     *
     * @return
     */
    public abstract int getLevelCount();

    /**
     * 获取每层的分组数
     *
     * @param level
     * @return
     */
    public abstract int getSectionCount(int level);

    /**
     * 获取item个数
     *
     * @param level
     * @param section
     * @return
     */
    public abstract int getCount(int level, int section);

    /**
     * 获取item
     *
     * @param level
     * @param section
     * @param position
     * @return
     */
    public abstract Object getItem(int level, int section, int position);

    /**
     * 获取itemId
     *
     * @param level
     * @param section
     * @param position
     * @return
     */
    public abstract long getItemId(int level, int section, int position);

    /**
     * 获取itemView
     *
     * @param level
     * @param section
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getItemView(int level, int section, int position, View convertView, ViewGroup parent);

    /**
     * 获取分组View
     *
     * @param level
     * @param section
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getSectionView(int level, int section, View convertView, ViewGroup parent);

    /**
     * 获取顶部view
     *
     * @param level
     * @param atcMutableListView
     * @param listChildView
     * @return
     */
    public View getTopView(int level, ATCMutableListView atcMutableListView, ATCMutableListChildView listChildView) {
        // Null means no top view; the child view is then built without one.
        return null;
    }

    /**
     * 获取底部view
     *
     * @param level
     * @param atcMutableListView
     * @param listChildView
     * @return
     */
    public View getBottomView(int level, ATCMutableListView atcMutableListView, ATCMutableListChildView listChildView) {
        return null;
    }

    /**
     * 获取HeaderView
     *
     * @param level
     * @param atcMutableListView
     * @param listChildView
     * @return
     */
    public View getHeaderView(int level, ATCMutableListView atcMutableListView, ATCMutableListChildView listChildView) {
        return null;
    }

    /**
     * 获取IndexBar
     *
     * @param level
     * @param atcMutableListView
     * @param listChildView
     * @return
     */
    public IndexBar getIndexBar(int level, ATCMutableListView atcMutableListView, ATCMutableListChildView listChildView) {
        // Returning a non-null bar here replaces any bar already on the child view, both on push
        // and on notifyDataSetChanged.
        return null;
    }

    /**
     * 获取item的类型，如果getViewType，getViewTypeCount复写了，必须重写本方法
     *
     * @param level
     * @param section
     * @param position
     * @return
     */
    public int getItemViewType(int level, int section, int position) {
        // Values returned must lie in 0 to getItemViewTypeCount(level) - 1, or view recycling in
        // the list can fail.
        return 0;
    }

    /**
     * 获取view类型的个数(默认为一种类型),如果getViewType，getViewTypeCount复写了，必须重写本方法
     *
     * @param level
     * @return
     */
    public int getItemViewTypeCount(int level) {
        return 1;
    }

    /**
     * 获取sectionview的类型(默认为一种类型)，如果getSectionViewType，getSectionViewTypeCount复写了，必须重写本方法
     *
     * @param level
     * @param section
     * @return
     */
    public int getSectionViewType(int level, int section) {
        // Must stay below getSectionViewTypeCount(level), for the same recycling reason as item
        // types.
        return 0;
    }


    /**
     * 获取sectionview类型的个数(默认为一种类型)，如果getSectionViewType，getSectionViewTypeCount复写了，必须重写本方法
     *
     * @param level
     * @return
     */
    public int getSectionViewTypeCount(int level) {
        return 1;
    }

    /**
     * 控件显示时的回调
     *
     * @param level
     * @param childView
     */
    public void onShowChildView(int level, ATCMutableListChildView childView) {

    }


    /**
     * 控件关闭时的回调
     *
     * @param level
     * @param childView
     */
    public void onCloseChildView(int level, ATCMutableListChildView childView) {

    }

    /**
     * 提供刷新接口（默认不可刷新）
     *
     * @param level
     * @param childView
     * @return
     */
    public boolean getRefreshEnable(int level, ATCMutableListChildView childView) {
        // Same flag for every level unless overridden; it is read once when the child view for a
        // level is pushed, so changing it later does not affect lists already shown.
        return mRefreshEnable;
    }

    public void setRefreshEnable(boolean enable) {
        this.mRefreshEnable = enable;
    }

    /**
     * 是否提供loading等待状态（false）
     *
     * @return
     */
    public boolean loadingEnable(int level, ATCMutableListChildView childView) {
        // When true, the child view shows its centred progress bar as soon as it is pushed;
        // clearLoadingStatus on the child hides it.
        return false;
    }

    /**
     * 私有方法
     *
     * @param view
     */
    public final void setMutableListView(ATCMutableListView view) {
        // Set by ATCMutableListView.setMutableListAdapter; an adapter attached to no view returns
        // null from getMutableListView.
        this.mMutableListView = view;
    }

    public final ATCMutableListView getMutableListView() {
        return this.mMutableListView;
    }
}
