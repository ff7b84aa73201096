/*
 * Builds one page of the multi-level list in code: a white, full-size RelativeLayout holding a
 * vertical LinearLayout whose middle part is a pull-to-refresh wrapper around a layer of status
 * view, section list and centred progress spinner. Optional top and bottom views sit in the
 * LinearLayout before and after that wrapper, a header view goes inside the list so it scrolls
 * with the rows, and an index bar is laid over the page's right edge. ATCMutableListView creates
 * one page per level, fills these slots from its adapter, then sets the list adapter and
 * listeners; loading, refresh and empty state are switched by the small methods at the end.
 */
package com.melrilio.ahuikit.mutablelist;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;
import com.melrilio.ahuikit.pull2refresh.StatusLayout;
import com.melrilio.atclibrary.utils.UIUtil;

public class ATCMutableListChildView extends RelativeLayout {

    private int mLevel;
    private LinearLayout mLlMain;
    private SectionListAdapter mAdapter;
    private View mTopView;
    private View mBottomView;
    private View mHeaderView;
    private IndexBar mIndexBar;
    private ListSwipeRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private SectionListView mListView;
    private ProgressBar mProgressBar;
    /**
     * Kept alongside the refresh layout's own enabled flag, which is what actually allows or
     * blocks the pull gesture.
     */
    private boolean mRefreshEnable;

    public ATCMutableListChildView(Context context) {
        super(context);

        //设置背景为白色
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //创建主布局
        mLlMain = new LinearLayout(context);
        mLlMain.setOrientation(LinearLayout.VERTICAL);
        mLlMain.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        //创建refresh layout
        mRefreshLayout = new ListSwipeRefreshLayout(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The weight makes the refresh area take the height left over after the top and bottom
        // views, which are WRAP_CONTENT: its MATCH_PARENT height minus the negative excess equals
        // parent height minus top and bottom heights.
        listParams.weight = 1;
        mRefreshLayout.setLayoutParams(listParams);
        // Disabled until setRefreshEnable(true), so by default a downward pull only scrolls the
        // list.
        mRefreshLayout.setEnabled(false);

        //创建list layout
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //增加status layout
        mStatusLayout = new StatusLayout(context);
        mStatusLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mStatusLayout.setStatus(StatusLayout.Status.NORMAL);
        // Children of this RelativeLayout are drawn in the order added, so the list and then the
        // spinner are layered above the status view.
        relativeLayout.addView(mStatusLayout);

        //创建sectionlist
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mListView = new SectionListView(context);
        mListView.setDivider(null);
        // Dividers are removed entirely; any separation between rows has to come from the item
        // views the adapter returns.
        mListView.setDividerHeight(0);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setLayoutParams(listViewParams);
        relativeLayout.addView(mListView);

        //创建progressview
        mProgressBar = new ProgressBar(context);
        // The spinner is a fixed 50 dp square, converted to pixels for the screen density.
        int width = UIUtil.dip2px(context, 50);
        int height = UIUtil.dip2px(context, 50);
        RelativeLayout.LayoutParams progressbarParams = new RelativeLayout.LayoutParams(width,height);
        progressbarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mProgressBar.setLayoutParams(progressbarParams);
        // Hidden until showLoading; clearLoadingStatus hides it again.
        mProgressBar.setVisibility(GONE);
        relativeLayout.addView(mProgressBar);


        //将layout加入view
        mRefreshLayout.setListView(mListView);
        mRefreshLayout.addView(relativeLayout);
        mLlMain.addView(mRefreshLayout);

        addView(mLlMain);
    }

    public SectionListView getListView() {
        return this.mListView;
    }

    /**
     * 获取层级
     *
     * @return
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * 设置层级
     *
     * @param level
     */
    public void setLevel(int level) {
        this.mLevel = level;
    }

    /**
     * 获取顶部view
     *
     * @return
     */
    public View getTopView() {
        return this.mTopView;
    }

    /**
     * 设置顶部view
     *
     * @param topView
     */
    public void setTopView(View topView) {
        // Replacing a top view removes the old one first, so repeated calls leave at most one top
        // view in the column.
        if (mTopView != null) {
            mLlMain.removeView(mTopView);
        }
        this.mTopView = topView;
        LinearLayout.LayoutParams topViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topView.setLayoutParams(topViewParams);
        // Index 0 places it above the refresh area whatever was added before.
        mLlMain.addView(topView, 0);
    }

    /**
     * 获取底部view
     *
     * @return
     */
    public View getBottomView() {
        return this.mBottomView;
    }

    /**
     * 设置底部 view
     *
     * @param bottomView
     */
    public void setBottomView(View bottomView) {
        if (mBottomView != null) {
            mLlMain.removeView(mBottomView);
        }
        this.mBottomView = bottomView;
        LinearLayout.LayoutParams bottomViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBottomView.setLayoutParams(bottomViewParams);
        // Appended last, so it sits below the refresh area; setTopView inserts at 0 and does not
        // disturb this order.
        mLlMain.addView(mBottomView);
    }

    /**
     * 获取HeaderView
     *
     * @return
     */
    public View getHeaderView() {
        return this.mHeaderView;
    }

    /**
     * 设置HeaderView
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            // The header belongs to the list rather than mLlMain, so it scrolls away with the rows
            // instead of staying fixed like the top view.
            mListView.removeHeaderView(mHeaderView);
        }
        this.mHeaderView = headerView;
        // ATCMutableListView sets the header before calling setListAdapter, which is the order the
        // platform ListView expects for header views.
        mListView.addHeaderView(headerView);
    }

    /**
     * 获取IndexBar
     *
     * @return
     */
    public IndexBar getIndexBar() {
        return this.mIndexBar;
    }

    /**
     * 设置IndexBar
     *
     * @param indexBar
     */
    public void setIndexBar(IndexBar indexBar) {
        if (mIndexBar != null) {
            // The index bar is a child of this root RelativeLayout, not of mLlMain, so it overlays
            // the list instead of taking space from it.
            removeView(this.mIndexBar);
        }
        this.mIndexBar = indexBar;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Aligned to the right edge and stretched to the full page height, drawn over the list's
        // right side.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mIndexBar.setLayoutParams(layoutParams);
        addView(mIndexBar);
    }

    /**
     * 设置itemListener
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.mListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 设置longItemListener
     *
     * @param itemLongClickListener
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.mListView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * 获取adapter
     *
     * @return
     */
    public SectionListAdapter getListAdapter() {
        return this.mAdapter;
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setListAdapter(SectionListAdapter adapter) {
        this.mAdapter = adapter;
        // The adapter is also kept here so the owner can later call notifyDataSetChanged on it
        // through getListAdapter.
        mListView.setAdapter(this.mAdapter);
    }

    /**
     * 设置刷新enable
     * @param enable
     */
    public void setRefreshEnable(boolean enable){
        this.mRefreshEnable = enable;
        // Only the refresh layout's enabled state changes the gesture; mRefreshEnable is a stored
        // copy.
        this.mRefreshLayout.setEnabled(this.mRefreshEnable);
    }

    /**
     * 设置刷新listener
     * @param refreshListener
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // A null listener is ignored, leaving any earlier refresh listener in place.
        if(refreshListener == null){
            return;
        }
        mRefreshLayout.setOnRefreshListener(refreshListener);
    }

    public void clearLoadingStatus(){
        mProgressBar.setVisibility(GONE);
        // Clears both loading indicators at once, the initial spinner and the pull-to-refresh
        // spinner, whichever is showing.
        mRefreshLayout.setRefreshing(false);
    }

    public void showEmptyStatus(){
        mStatusLayout.setStatus(StatusLayout.Status.EMPTY);
    }

    public void setEmptyStatusText(CharSequence text){
        mStatusLayout.setEmptyText(text);
    }

    public void showLoading(){
        // Centred over the list until clearLoadingStatus is called.
        mProgressBar.setVisibility(VISIBLE);
    }
}
