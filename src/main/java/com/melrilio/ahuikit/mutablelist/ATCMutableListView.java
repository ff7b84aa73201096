/*
 * Drills down through levels of sectioned lists, stacking one ATCMutableListChildView per level as
 * children of this RelativeLayout, so child index i holds the page for level i and mCurrentLevel
 * is the top index. Setting an ATCMutableListAdapter clears the stack and pushes level 0; an item
 * click toggles the position in mSelectedPositions, reports it, then pushes the next level until
 * the adapter's level count is reached. Popping removes the top page, drops the selections of that
 * level and the one below, and calls the back-finish listener once no page remains. Push and pop
 * slide the two top pages sideways using the width saved in onLayout.
 */
package com.melrilio.ahuikit.mutablelist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class ATCMutableListView extends RelativeLayout {

    private Context mContext;

    /**
     * Last laid-out width in pixels; it stays 0 until the first layout, so an animation started
     * before then moves the pages by zero.
     */
    private int mWidth = 0;
    /**
     * -1 means no page is shown; push and pop keep it equal to getChildCount() - 1.
     */
    private int mCurrentLevel = -1;
    /**
     * Maps level to section to the list of positions currently selected in that section.
     */
    private SparseArray<SparseArray<List<Integer>>> mSelectedPositions;
    private ATCMutableListAdapter mMutableListAdapter;
    private OnMutableItemClickListener mOnMutableItemClickListener;
    /**
     * Called when the last page is popped; setMutableListAdapter suspends it while clearing old
     * pages.
     */
    private View.OnClickListener mBackFinishListener;
    private OnMutableRefreshListener mOnRefreshListener;

    public ATCMutableListView(Context context) {
        this(context, null);
    }

    public ATCMutableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mSelectedPositions = new SparseArray<SparseArray<List<Integer>>>();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // For example, a layout from l = 0 to r = 1080 stores 1080 as the slide distance.
        this.mWidth = r - l;
    }

    /**
     * 显示数据
     *
     * @param level
     */
    public void notifyDataSetChanged(int level) {
        // The level is used directly as the child index, which holds because pages are added in
        // level order.
        ATCMutableListChildView childView = getChildViewAt(level);
        //重新获取IndexBar，不同数据下可能需要不同的IndexBar
        IndexBar indexs = mMutableListAdapter.getIndexBar(level, this, childView);
        // A null bar keeps whatever index bar the page already has.
        if(indexs!=null){
            childView.setIndexBar(indexs);
        }
        // The page's SectionListAdapter is bound to this level and rereads counts and views from
        // mMutableListAdapter.
        childView.getListAdapter().notifyDataSetChanged();
        childView.invalidate();
    }

    /**
     * 显示空状态
     *
     * @param level
     */
    public void showEmptyStatus(int level) {
        ATCMutableListChildView childView = getChildViewAt(level);
        childView.showEmptyStatus();
        childView.invalidate();
    }

    /**
     * 设置空状态文本
     *
     * @param level
     * @param emptyText
     */
    public void setEmptyStatusText(int level, CharSequence emptyText){
        ATCMutableListChildView childView = getChildViewAt(level);
        childView.setEmptyStatusText(emptyText);
    }

    /**
     * 是否对新的ChildView进行添加
     *
     * @param appendAnim
     */
    public synchronized void pushChildView(final boolean appendAnim) {
        // With a level count of 3, mCurrentLevel 2 returns without pushing; a null adapter also
        // returns.
        if (mMutableListAdapter == null || mMutableListAdapter.getLevelCount() - 1 <= mCurrentLevel) {
            // If the adapter now reports fewer levels than are shown, for example 3 levels with
            // mCurrentLevel at 3, one page is popped instead.
            if (mMutableListAdapter != null && mMutableListAdapter.getLevelCount() - 1 < mCurrentLevel) {
                popChildView(false);
            }
            return;
        }
        // Incremented before building the page so every adapter callback below receives the new
        // level.
        mCurrentLevel++;

        final ATCMutableListChildView mChildView = new ATCMutableListChildView(mContext);
        mChildView.setLevel(mCurrentLevel);
        View topView = mMutableListAdapter.getTopView(mCurrentLevel, ATCMutableListView.this, mChildView);
        if (topView != null) {
            mChildView.setTopView(topView);
        }
        View bottomView = mMutableListAdapter.getBottomView(mCurrentLevel,ATCMutableListView.this,mChildView);
        if(bottomView!=null){
            mChildView.setBottomView(bottomView);
        }
        View headerView = mMutableListAdapter.getHeaderView(mCurrentLevel, ATCMutableListView.this, mChildView);
        if (headerView != null) {
            mChildView.setHeaderView(headerView);
        }
        IndexBar indexBar = mMutableListAdapter.getIndexBar(mCurrentLevel, ATCMutableListView.this, mChildView);
        if (indexBar != null) {
            mChildView.setIndexBar(indexBar);
        }
        //refresh
        mChildView.setRefreshEnable(mMutableListAdapter.getRefreshEnable(mCurrentLevel, mChildView));
        //loading
        if(mMutableListAdapter.loadingEnable(mCurrentLevel,mChildView)){
            // The spinner stays until the caller clears it with clearLoadingStatus on this page.
            mChildView.showLoading();
        }
        //listener
        mChildView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(mOnRefreshListener != null){
                    // The level passed is mCurrentLevel when the refresh fires, read at that
                    // moment rather than captured at push time.
                    mOnRefreshListener.onRefresh(mCurrentLevel, ATCMutableListView.this, mChildView);
                }
            }
        });
        // Both listener factories return null when no OnMutableItemClickListener is set, leaving
        // the page without click handling.
        mChildView.setOnItemClickListener(createChildListener());
        mChildView.setOnItemLongClickListener(createChildLongListener());
        // Listeners are taken from the view at push time; a click listener set later is applied
        // to the pages already shown as well.
        mChildView.setListAdapter(createChildAdapter());

        // The adapter is told about the page before it is attached to this view.
        mMutableListAdapter.onShowChildView(mCurrentLevel, mChildView);
        addView(mChildView);
        if (appendAnim) {
            // Started after addView, so the new page is the child at mCurrentLevel and slides in
            // while the one below slides out.
            startAnimation(AnimationMode.PUSH);
        }
    }

    /**
     * 弹出
     * 调用本方法会清空本层级的选定项
     *
     * @param appendAnim
     */
    public synchronized void popChildView(boolean appendAnim) {
        if (getChildCount() > 0) {
            if (appendAnim) {
                // Started before removal so the page at mCurrentLevel is still the one leaving;
                // the view is then removed at once.
                startAnimation(AnimationMode.POP);
            }
            int index = getChildCount() - 1;
            if (mMutableListAdapter != null) {
                // The top child index equals mCurrentLevel, so the adapter gets the page being
                // closed and its level.
                mMutableListAdapter.onCloseChildView(mCurrentLevel, getChildViewAt(index));
            }
            removeViewAt(index);
            removeSelectedLevel(mCurrentLevel);
            // For example, popping level 2 clears the selections at levels 2 and 1, so the choice
            // that opened level 2 is forgotten too; popping level 0 removes the absent key -1.
            removeSelectedLevel(mCurrentLevel-1);
            mCurrentLevel--;
        }
        // Also fires when pop is called with no pages at all.
        if (getChildCount() == 0 && mBackFinishListener != null) {
            mBackFinishListener.onClick(ATCMutableListView.this);
        }
    }

    /**
     * 清空所有树列
     */
    public synchronized void removeAllChildView() {
        while(getChildCount() > 0){
            // The back-finish listener fires once, on the pop that empties the stack.
            popChildView(false);
        }
    }

    /**
     * 清空所在树列，保留树根
     */
    public synchronized void removeAllChildViewStayRoot() {
        // Keeps the page for level 0 and pops everything above it.
        while(getChildCount() > 1){
            popChildView(false);
        }
    }

    /**
     * 获取最后层级
     *
     * @return
     */
    public int getCurrentLevel() {
        return mCurrentLevel;
    }

    /**
     * 根据层级获取对应的进行把view
     *
     * @param index
     * @return
     */
    public ATCMutableListChildView getChildViewAt(int index) {
        // getChildAt returns null for an index outside the children, so this method returns null
        // too; the cast expects every child to be a page.
        View view = getChildAt(index);
        if (view != null) {
            return (ATCMutableListChildView) view;
        } else {
            return null;
        }
    }

    public void setOnMutableItemClickListener(OnMutableItemClickListener listener) {
        this.mOnMutableItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            // Each existing page gets fresh wrapper listeners, which are null if the new listener
            // is null.
            getChildViewAt(i).setOnItemClickListener(createChildListener());
            getChildViewAt(i).setOnItemLongClickListener(createChildLongListener());
        }
    }

    /**
     * 设置返回退出控件的方法，所有层级弹出后回调
     *
     * @param listener
     */
    public void setOnBackFinishListener(OnClickListener listener) {
        this.mBackFinishListener = listener;
    }

    /**
     * 设置下拉刷新监听器
     * @param onRefreshListener
     */
    public void setOnRefreshListener(OnMutableRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * 获取mutableListAdapter
     *
     * @return
     */
    public ATCMutableListAdapter getMutableListAdapter() {
        return this.mMutableListAdapter;
    }

    /**
     * 设置mutableListAdapter
     *
     * @param adapter
     */
    public void setMutableListAdapter(ATCMutableListAdapter adapter) {
        // Setting the same adapter again does nothing, so the current stack and selections
        // survive.
        if (this.mMutableListAdapter != adapter) {
            this.mMutableListAdapter = adapter;
            this.mMutableListAdapter.setMutableListView(ATCMutableListView.this);
            View.OnClickListener backFinishListener = this.mBackFinishListener;
            // Cleared while the old pages are removed so replacing the adapter does not report
            // that every level was backed out of.
            this.mBackFinishListener = null;
            this.removeAllChildView();
            this.mBackFinishListener = backFinishListener;
            // removeAllChildView brings mCurrentLevel back to -1, so this push builds level 0 of
            // the new adapter.
            this.pushChildView(false);
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    public SparseArray<SparseArray<List<Integer>>> getSelectedPositions() {
        // Returns the live map; callers see later toggles and level removals.
        return this.mSelectedPositions;
    }

    /**
     * 存入数据
     *
     * @param level
     * @param section
     * @param position
     */
    private synchronized void setSelectedPosition(int level, int section, int position) {
        SparseArray<List<Integer>> sectionArray = mSelectedPositions.get(level);
        // Missing levels and sections get new containers, which are stored back by the put calls
        // at the end.
        if (sectionArray == null) {
            sectionArray = new SparseArray<List<Integer>>();
        }
        List<Integer> positions = sectionArray.get(section);
        if (positions == null) {
            positions = new ArrayList<Integer>();
        }
        // Clicking the same item toggles it: clicking level 0, section 1, position 3 adds 3, a
        // second click removes it and leaves an empty list for section 1.
        if (positions.contains(position)) {
            // Boxed so List.remove(Object) removes the value 3, not the element at index 3.
            positions.remove(Integer.valueOf(position));
        } else {
            positions.add(position);
        }

        sectionArray.put(section, positions);
        mSelectedPositions.put(level, sectionArray);
    }

    /**
     * 删除指定level
     *
     * @param level
     */
    private synchronized void removeSelectedLevel(int level) {
        mSelectedPositions.remove(level);
    }

    /**
     * 设置动画
     *
     * @param mode
     */
    private void startAnimation(AnimationMode mode) {
        // Child indexes equal levels, so these are the top page and the one under it; previous is
        // null when only one page exists.
        ATCMutableListChildView current = getChildViewAt(mCurrentLevel);
        ATCMutableListChildView previous = getChildViewAt(mCurrentLevel - 1);

        float curXFrom = 0;
        float curXTo = 0;
        float preXFrom = 0;
        float preXTo = 0;

        // With a width of 1080, push slides the new page from 1080 to 0 and the previous one from
        // 0 to -1080; pop reverses both.
        if (mode == AnimationMode.PUSH) {
            curXFrom = mWidth;
            curXTo = 0;
            preXFrom = 0;
            preXTo = -mWidth;
        } else if (mode == AnimationMode.POP) {
            curXFrom = 0;
            curXTo = mWidth;
            preXFrom = -mWidth;
            preXTo = 0;
        }
        // With a single page nothing is animated.
        if (previous != null) {
            TranslateAnimation taPre = new TranslateAnimation(preXFrom, preXTo, 0, 0);
            taPre.setDuration(200);
            previous.setAnimation(taPre);
            if (current != null) {
                TranslateAnimation taCur = new TranslateAnimation(curXFrom, curXTo, 0, 0);
                taCur.setDuration(200);
                current.setAnimation(taCur);
            }
        }
    }

    /**
     * 创建ListView的点击监听器
     *
     * @return
     */
    private AdapterView.OnItemClickListener createChildListener() {
        if (mOnMutableItemClickListener != null) {
            // SectionListView.OnItemClickListener splits clicks into section-header clicks and
            // item clicks with section and position already resolved.
            return new SectionListView.OnItemClickListener() {
                @Override
                public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
                    // The reported level is mCurrentLevel at click time, not a level captured when
                    // this listener was built.
                    mOnMutableItemClickListener.onSectionClick(ATCMutableListView.this,adapterView,view,mCurrentLevel,section,id);
                }

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                    // The selection is recorded before the callback so the listener can read it,
                    // and the push comes after so the adapter can react before pushChildView
                    // checks the level count.
                    setSelectedPosition(mCurrentLevel, section, position);
                    mOnMutableItemClickListener.onItemClick(ATCMutableListView.this, adapterView, view, mCurrentLevel, section, position, id);
                    // At the last level pushChildView does nothing, so clicks there only toggle
                    // selections.
                    pushChildView(true);
                }
            };
        }else{
            return null;
        }
    }

    private SectionListView.OnItemLongClickListener createChildLongListener(){
        if(mOnMutableItemClickListener!=null){
            return new SectionListView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                    // The listener's return value is passed back as the handled flag of the long
                    // click.
                    return mOnMutableItemClickListener.onItemLongClick(ATCMutableListView.this,adapterView,view,mCurrentLevel,section,position,id);
                }
            };
        }else{
            return null;
        }
    }

    /**
     * 创建list adapter
     *
     * @return
     */
    private SectionListAdapter createChildAdapter() {
        // Without an adapter the page gets a null list adapter.
        if (mMutableListAdapter != null) {
            // Every call uses the level this list was made for, so lower pages keep their own data.
            final int level = mCurrentLevel;
            return new SectionListAdapter() {
                @Override
                public Object getItem(int section, int position) {
                    return mMutableListAdapter.getItem(level, section, position);
                }

                @Override
                public long getItemId(int section, int position) {
                    return mMutableListAdapter.getItemId(level, section, position);
                }

                @Override
                public int getSectionCount() {
                    return mMutableListAdapter.getSectionCount(level);
                }

                @Override
                public int getCount(int section) {
                    return mMutableListAdapter.getCount(level, section);
                }

                @Override
                public View getItemView(int section, int position, View convertView, ViewGroup parent) {
                    return mMutableListAdapter.getItemView(level, section, position, convertView, parent);
                }

                @Override
                public View getSectionView(int section, View convertView, ViewGroup parent) {
                    return mMutableListAdapter.getSectionView(level, section, convertView, parent);
                }

                @Override
                public int getItemViewType(int section, int position) {
                    return mMutableListAdapter.getItemViewType(level, section, position);
                }

                @Override
                public int getItemViewTypeCount() {
                    return mMutableListAdapter.getItemViewTypeCount(level);
                }

                @Override
                public int getSectionViewType(int section) {
                    return mMutableListAdapter.getSectionViewType(level, section);
                }

                @Override
                public int getSectionViewTypeCount() {
                    return mMutableListAdapter.getSectionViewTypeCount(level);
                }
            };
        } else {
            return null;
        }
    }

    /**
     * 动画模式
     */
    private enum AnimationMode {
        PUSH, POP
    }

    public interface OnMutableRefreshListener {
        /**
         * 下拉刷新
         * @param level
         * @param rootView
         * @param childView
         */
        void onRefresh(int level, ATCMutableListView rootView, ATCMutableListChildView childView);
    }

    public interface OnMutableItemClickListener {
        /**
         *  item click
         * @param rootView
         * @param adapterView
         * @param view
         * @param level       层级
         * @param section     分组
         * @param position    位置
         * @param id
         */
        void onItemClick(ATCMutableListView rootView, AdapterView<?> adapterView, View view, int level, int section, int position, long id);


        /**
         * item long click
         * @param rootView
         * @param adapterView
         * @param view
         * @param level
         * @param section
         * @param position
         * @param id
         * @return
         */
        boolean onItemLongClick(ATCMutableListView rootView, AdapterView<?> adapterView, View view, int level, int section, int position, long id);


        /**
         * 点击section
         *
         * @param rootView
         * @param adapterView
         * @param view
         * @param level
         * @param section
         * @param id
         */
        void onSectionClick(ATCMutableListView rootView, AdapterView<?> adapterView, View view, int level, int section, long id);
    }

}
