/*
 * Shows a stack of sectioned list pages inside a relative layout, one page per level, each new
 * page laid over the ones below. The pages sit in mChildViews in the same order as the layout's
 * children, so one index serves both, and a page's index normally equals its level, with the root
 * page at 0. A MutableListAdapter supplies every page's data and its top, bottom, header,
 * index-bar or custom views, and each page gets wrappers and listeners that add its level to every
 * call. Pages are pushed as full or half and popped by level, by a finished swipe-back, or when a
 * lower page starts a touch scroll. Item clicks toggle entries in a per-level, per-section
 * selection map, and pops clear the entries of the levels they remove.
 */
package com.calbedor.ahview.mutablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.calbedor.ahview.IndexBar;
import com.calbedor.ahview.SectionListAdapter;
import com.calbedor.ahview.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class MutableListView extends RelativeLayout {

    /**
     * Source of all page content; page building calls it directly, so both push methods do nothing
     * while it is null.
     */
    private MutableListAdapter mMutableListAdapter;

    /**
     * Open pages, bottom first, kept in step with the layout's children by addChildView and
     * removeChildViewAtIndex.
     */
    private ArrayList<MutableListChildView> mChildViews;

    /**
     * Selected item positions keyed by level, then by section; each list holds the positions
     * currently toggled on.
     */
    private SparseArray<SparseArray<List<Integer>>> mSelectedPositions;

    private Context mContext;

    /**
     * Read only when a page is built; pages built while it is null get no click or long-click
     * listeners.
     */
    private OnMutableItemClickListener mOnMutableItemClickListener;

    /**
     * Width from the last layout pass, used as the slide distance; it stays 0 until the first
     * layout, so earlier slides don't move the page.
     */
    private int mWidth = 0;

    /**
     * Direction of a page slide: PUSH enters from the right edge, POP leaves toward it.
     */
    private enum AnimationMode {
        PUSH,
        POP
    }

    public MutableListView(Context context) {
        this(context,null);
    }

    public MutableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mSelectedPositions = new SparseArray();
        mChildViews = new ArrayList<>();
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Kept so slides can start or end just past the right edge.
        mWidth = r - l;
    }

    /**
     * Builds a non-slidable page at lastlevel + 1, unless half pages sit at or above that index,
     * in which case closing them is the whole step. With pages full 0, full 1 and half 2, a call
     * with lastlevel 1 removes the half page and adds nothing.
     */
    public synchronized void pushChildViewWithFull(int lastlevel,boolean ifAnimation,boolean isCustomView){
        if (mMutableListAdapter != null) {
            //从半屏回到全屏时，先关闭已有的半屏视图，有关闭则不再新建
            int level = lastlevel + 1;
            if (closeHalfChildViewSuccess(level,ifAnimation)){
                return;
            }
            MutableListChildView lastview = getNewChildView(level,false,isCustomView);
            addChildView(lastview);

            if (ifAnimation) {
                startAnimationWithView(lastview, AnimationMode.PUSH);
            }
        }
    }

    /**
     * Shows level + 1 as a slidable page. If a non-half page exists and a page already sits at
     * index level + 1, that page is refilled in place and the pages above it popped; otherwise a
     * new page is built and appended.
     */
    public synchronized void pushChildViewWithHalf(int level,boolean ifAnimation,boolean isCustomView){
        if (mMutableListAdapter != null) {
            MutableListChildView lastview = getLastFullChildView();
            //复用半屏重用更新数据，半屏再平铺子半屏只专注于半屏的数据更新，在有半屏的情况下不再新添半屏，去掉后面的半屏
            if (lastview!=null && updateNextLevelDataSuccess(level)){
                return;
            }

            lastview = getNewChildView(level + 1,true,isCustomView);
            addChildView(lastview);

            if (ifAnimation) {
                startAnimationWithView(lastview, AnimationMode.PUSH);
            }
        }
    }

    public synchronized void popAllChildView() {
        // Level 1 is the first page above the root, so every page but the root is popped.
        popChildViewAtLevel(1,true);
    }

    /**
     * Pops pages from level up. When level is above the root and below the top index, the pages in
     * between go without animation or callback, and only the top page slides out and gets
     * onCloseChildView. Otherwise only the page at index level is removed, while the slide and
     * callback use the top page.
     */
    public synchronized void popChildViewAtLevel(int level,boolean animation) {
        // Level 0 is the root page and is never popped.
        if (level == 0){
            return;
        }
        if (level > 0 && level < mChildViews.size() - 1){
            // Runs from the page below the top down to level, so each removal leaves the indexes
            // still to come in place. With a 5-page stack and level 1, pages at indexes 3, 2 and 1
            // are removed before the top page is handled.
            for (int i = mChildViews.size() - 2; i >= level; i--) {
                removeChildViewAtIndex(i);
                // Clearing i - 1 as well means the last pass, where i equals level, also drops the
                // selections of level - 1.
                removeSelectedLevel(i);
                removeSelectedLevel(i - 1);
            }
            // After the loop the top page has moved down to index level.
            MutableListChildView curChildView = getChildViewAt(mChildViews.size() - 1);
            if (curChildView == null) return;

            if (animation) {
                startAnimationWithView(curChildView, AnimationMode.POP);
            }
            if (mMutableListAdapter != null) {
                mMutableListAdapter.onCloseChildView(level,curChildView);
            }
            removeChildViewAtIndex(mChildViews.size() - 1);
            // The top page's selections are kept under its own level, which its index no longer
            // matches once the pages below it are gone.
            removeSelectedLevel(curChildView.getLevel());
            removeSelectedLevel(curChildView.getLevel() - 1);
        } else {
            // Reached when level is at or past the top index; in the usual call it is the top
            // index, so the page removed below is the one animated here.
            MutableListChildView curChildView = getChildViewAt(mChildViews.size() - 1);
            if (curChildView == null) return;

            if (animation) {
                startAnimationWithView(curChildView, AnimationMode.POP);
            }
            if (mMutableListAdapter != null) {
                mMutableListAdapter.onCloseChildView(level,curChildView);
            }
            removeChildViewAtIndex(level);
            // Custom pages keep their level's selections in this branch.
            if (!curChildView.isCustomView()) {
                removeSelectedLevel(level);
                removeSelectedLevel(level - 1);
            }
        }

    }

    /**
     * Pops by level without animation; level 0 hits the root guard in popChildViewAtLevel and is
     * left alone.
     */
    private synchronized void removeAllChildView() {
        for (int i = 0; i < getChildCount(); i++) {
            popChildViewAtLevel(i,false);
        }
    }

    public synchronized void removeAllChildViewStayRoot(){
        // Pops from the top page down and stops at 1, so the root page stays.
        for (int i = getChildCount() - 1; i >= 1; i--) {
            popChildViewAtLevel(i,false);
        }
    }

    public MutableListChildView getChildViewAt(int atIndex) {
        if (mChildViews != null && atIndex >= 0 && atIndex < mChildViews.size()) {
            return mChildViews.get(atIndex);
        }
        return null;
    }

    public void setOnMutableItemClickListener(OnMutableItemClickListener onMutableItemClickListener) {
        this.mOnMutableItemClickListener = onMutableItemClickListener;
    }

    public MutableListAdapter getMutableListAdapter() {
        return mMutableListAdapter;
    }

    /**
     * A different adapter rebuilds the view from scratch; setting the same one again does nothing.
     * The adapter must not be null, since it is told about this view at once.
     */
    public void setMutableListAdapter(MutableListAdapter mutableListAdapter) {
        if (mMutableListAdapter != mutableListAdapter){
            this.mMutableListAdapter = mutableListAdapter;
            this.mMutableListAdapter.setMutableListView(this);
            if (mChildViews == null) {
                mChildViews = new ArrayList<>();
            } else {
                // The old pages are popped while the list still holds them; the root page, which
                // is never popped, goes with the rest of the layout.
                removeAllChildView();
                removeAllViews();
                mChildViews.clear();
            }
            // lastlevel -1 makes the new page level 0, the root; with the list just emptied, no
            // half pages are found to close.
            pushChildViewWithFull(-1, false, false);
        }
    }

    /**
     * Returns the live map, so callers see later toggles and the clearing done by pops.
     */
    public SparseArray<SparseArray<List<Integer>>> getSelectedPositions() {
        return mSelectedPositions;
    }

    /**
     * Toggles one position: a first click on section 2, position 5 at level 1 stores [5]; a second
     * click leaves an empty list, which stays in the map.
     */
    private synchronized void setSelectedPosition(int level, int section, int position) {
        SparseArray<List<Integer>> levelPositions = mSelectedPositions.get(level);
        if (levelPositions == null) {
            levelPositions = new SparseArray<>();
        }
        List<Integer> sectionPositions = levelPositions.get(section);
        if (sectionPositions == null) {
            sectionPositions = new ArrayList<>();
        }

        // The Integer casts make contains and remove match by value; remove(int) would treat
        // position as a list index.
        if (sectionPositions.contains((Integer) position)) {
            sectionPositions.remove((Integer) position);
        } else {
            sectionPositions.add(position);
        }
        levelPositions.put(section, sectionPositions);
        mSelectedPositions.put(level, levelPositions);
    }

    private synchronized void removeSelectedLevel(int level) {
        mSelectedPositions.remove(level);
    }

    /**
     * Sets, rather than starts, a horizontal slide on the view: push runs 400 ms from mWidth to 0,
     * pop runs 300 ms from 0 to mWidth, starting when the view is next drawn.
     */
    private void startAnimationWithView(MutableListChildView view, AnimationMode animationMode) {
        float fromX = 0f;
        float toX = 0f;
        int duration = 200 ;
        if (animationMode == AnimationMode.PUSH) {
            fromX = (float) mWidth;
            toX = (float) 0;
            duration = 400;
        } else if (animationMode == AnimationMode.POP) {
            fromX = (float) 0;
            toX = (float) mWidth;
            duration = 300;
        }
        if (view != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
            translateAnimation.setDuration(duration);
            view.setAnimation(translateAnimation);
        }

    }

    /**
     * Given only to non-half pages. As soon as the user starts dragging the list on the page at
     * level, every page above it is popped, level + 1 included.
     */
    private AbsListView.OnScrollListener createChildScrollListener(final int level){
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // The size check skips the pop when this page is already the top.
                        if (level + 1 < mChildViews.size()) {
                            popChildViewAtLevel(level + 1,true);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Returns null when no listener is set, so pages built then stay without click handling even
     * if one is set later. Item clicks update the selection map before the outside listener runs,
     * so it already sees the new state; section clicks change no selection.
     */
    private AdapterView.OnItemClickListener createChildListener(final int level) {
        if (mOnMutableItemClickListener!=null) {
            return new SectionListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                    setSelectedPosition(level,section,position);
                    mOnMutableItemClickListener.onItemClick(MutableListView.this,parent,view,level,section,position,id);
                }

                @Override
                public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                    mOnMutableItemClickListener.onSectionClick(MutableListView.this,parent,view,level,section,id);
                }
            };
        }
        return null;
    }

    /**
     * Like createChildListener it returns null without a listener; the outside listener's return
     * value is passed straight back.
     */
    private SectionListView.OnItemLongClickListener createChildLongListener(final int level){
        if (mOnMutableItemClickListener!=null) {
            return new SectionListView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id) {
                    return mOnMutableItemClickListener.onItemLongClick(MutableListView.this,parent,view,level,section,position,id);
                }
            };
        }
        return null;
    }

    /**
     * Wraps the shared adapter for one page by adding the captured level to each call. The field
     * is read on every call, so calls reach whichever adapter is current.
     */
    private SectionListAdapter createChildAdapter(final int level) {
        if (mMutableListAdapter!=null) {
            return new SectionListAdapter() {

                @Override
                public Object getItem(int section, int position) {
                    return mMutableListAdapter.getItem(level,section,position);
                }

                @Override
                public long getItemId(int section, int position) {
                    return mMutableListAdapter.getItemId(level,section,position);
                }

                @Override
                public int getSectionCount() {
                    return mMutableListAdapter.getSectionCount(level);
                }

                @Override
                public int getCount(int section) {
                    return mMutableListAdapter.getCount(level,section);
                }


                @Override
                public View getItemView(int section, int position, View convertView, ViewGroup parent) {
                    return mMutableListAdapter.getItemView(level,section,position,convertView,parent);
                }

                @Override
                public View getSectionView(int section, View convertView, ViewGroup parent) {
                    return mMutableListAdapter.getSectionView(level,section,convertView,parent);
                }

                @Override
                public int getItemViewType(int section, int position) {
                    return mMutableListAdapter.getItemViewType(level,section,position);
                }

                @Override
                public int getItemViewTypeCount() {
                    return mMutableListAdapter.getItemViewTypeCount(level);
                }

                @Override
                public int getSectionViewType(int section) {
                    return mMutableListAdapter.getSectionViewType(level,section);
                }

                @Override
                public int getSectionViewTypeCount() {
                    return mMutableListAdapter.getSectionViewTypeCount(level);
                }
            };
        }
        return null;
    }

    /**
     * Adds to the layout and the list in the same order, keeping list index and child index equal.
     */
    private void addChildView(MutableListChildView lastview) {
        addView(lastview);
        mChildViews.add(lastview);
    }


    /**
     * Each side is checked on its own, so an index at or past that side's size leaves it
     * unchanged.
     */
    private void removeChildViewAtIndex(int childIndex) {
        if (mChildViews.size() > childIndex) {
            mChildViews.remove(childIndex);
        }
        if (getChildCount() > childIndex) {
            removeViewAt(childIndex);
        }
    }

    /**
     * Returns true if at least one half page was removed. Pages that are not half stay, even above
     * level.
     */
    private boolean closeHalfChildViewSuccess(int level, boolean ifAnimation) {
        boolean result = false;
        if (mChildViews != null) {
            // Runs from the top page down to level, so a removal moves no half page still to come.
            // Selections are cleared for each removed level and the level below it.
            for (int i = mChildViews.size() - 1; i >= level; i--) {
                if (getChildViewAt(i) != null && getChildViewAt(i).isHalf()){
                    if (ifAnimation) {
                        startAnimationWithView(getChildViewAt(i), AnimationMode.POP);
                    }
                    removeChildViewAtIndex(i);
                    removeSelectedLevel(i);
                    removeSelectedLevel(i - 1);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The downward loop keeps overwriting, so this yields the lowest-index page whose isHalf() is
     * false, or null when there is none; pushChildViewWithHalf only tests it for null.
     */
    private MutableListChildView getLastFullChildView() {
        MutableListChildView lastFullChildView = null;
        for (int i = mChildViews.size() - 1; i>=0; i -- ) {
            if (!mChildViews.get(i).isHalf()){
                lastFullChildView = mChildViews.get(i);
            }
        }
        return lastFullChildView;
    }

    /**
     * Refills the page at level + 1 in place: new top, bottom, header or custom views where the
     * adapter supplies them, new listeners and a new list adapter, then pops every page above it.
     * The index bar and onShowChildView are not redone here. Returns false, changing nothing, when
     * no page sits at that index.
     */
    private boolean updateNextLevelDataSuccess(int level) {
        int nextLevel = level + 1;
        boolean result = true;
        MutableListChildView nextChildview = getChildViewAt(nextLevel);
        if (nextChildview != null){
            if (nextChildview.isCustomView()) {
                View customView = mMutableListAdapter.getCustomViw(nextLevel, MutableListView.this, nextChildview);
                if (customView!=null){
                    nextChildview.setCustomView(customView);
                }
            } else {
                View topView = mMutableListAdapter.getTopView(nextLevel, MutableListView.this, nextChildview);
                if (topView!=null){
                    nextChildview.setTopView(topView);
                }
                View bottomView = mMutableListAdapter.getBottomView(nextLevel, MutableListView.this, nextChildview);
                if (bottomView!=null){
                    nextChildview.setBottomView(bottomView);
                }
                View headerView = mMutableListAdapter.getHeaderView(nextLevel, MutableListView.this, nextChildview);
                if (headerView!=null){
                    nextChildview.setHeaderView(headerView);
                }
                nextChildview.setOnItemClickListener(createChildListener(nextLevel));
                nextChildview.setOnItemLongClickListener(createChildLongListener(nextLevel));
                if (!nextChildview.isHalf()) {
                    nextChildview.setOnScrollListener(createChildScrollListener(nextLevel));
                }
            }
            nextChildview.setListAdapter(createChildAdapter(nextLevel));
            // The bound is read on each pass; the first pop at nextLevel + 1 already removes
            // everything above, so the loop ends after it.
            for (int i = nextLevel + 1; i < mChildViews.size(); i++) {
                if (getChildViewAt(i)!=null){
                    popChildViewAtLevel(i,true);
                }
            }

        }else{
            result = false;
        }
        return result;
    }

    /**
     * Builds, but does not add, the page for level, filling it from the adapter and calling
     * onShowChildView once its list adapter is set. The adapter must be set.
     */
    private MutableListChildView getNewChildView(int level, boolean isSlidable, boolean isCustomView) {
        MutableListChildView lastChildView = getChildViewAt(level - 1);
        MutableListChildView nextChildView = new MutableListChildView(mContext,isSlidable,isCustomView);

        // A shadow is drawn only when a half page goes straight over a non-half page at level - 1.
        if (lastChildView != null && !lastChildView.isHalf() && nextChildView.isHalf()) {
            nextChildView.setLayerShadow(true);
        } else {
            nextChildView.setLayerShadow(false);
        }
        nextChildView.setLevel(level);
        if (isCustomView) {
            View customView = mMutableListAdapter.getCustomViw(level, MutableListView.this, nextChildView);
            if (customView!=null){
                nextChildView.setCustomView(customView);
            }
        } else {
            View topView = mMutableListAdapter.getTopView(level, MutableListView.this, nextChildView);
            if (topView!=null){
                nextChildView.setTopView(topView);
            }
            View bottomView = mMutableListAdapter.getBottomView(level, MutableListView.this, nextChildView);
            if (bottomView!=null){
                nextChildView.setBottomView(bottomView);
            }
            View headerView = mMutableListAdapter.getHeaderView(level, MutableListView.this, nextChildView);
            if (headerView!=null){
                nextChildView.setHeaderView(headerView);
            }
            // Only new pages get an index bar; refilled pages keep the one they have.
            IndexBar indexBar = mMutableListAdapter.getIndexBar(level, MutableListView.this, nextChildView);
            if (indexBar!=null){
                nextChildView.setIndexBar(indexBar);
            }
            nextChildView.setOnItemClickListener(createChildListener(level));
            nextChildView.setOnItemLongClickListener(createChildLongListener(level));
            if (!nextChildView.isHalf()) {
                nextChildView.setOnScrollListener(createChildScrollListener(level));
            }
        }
        nextChildView.setListAdapter(createChildAdapter(level));
        mMutableListAdapter.onShowChildView(level,nextChildView);
        // A slidable page pops its own level, without a slide animation, when its swipe-back
        // finishes.
        if (isSlidable) {
            nextChildView.setOnSwipeBackListener(new MutableListChildView.SwipeBackListener() {
                @Override
                public void finishLayout() {
                    popChildViewAtLevel(level,false);
                }

                @Override
                public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {

                }
            });
        }
        return nextChildView;
    }

    /**
     * Receives clicks from every page, with the page's level added so one listener can serve the
     * whole stack.
     */
    public interface OnMutableItemClickListener{
        void onItemClick(MutableListView parentMutableListView, AdapterView<?> parent, View view, int level, int section, int position, long id);

        void onSectionClick(MutableListView parentMutableListView, AdapterView<?> parent, View view, int level, int section, long id);

        boolean onItemLongClick(MutableListView parentMutableListView, AdapterView<?> parent, View view, int level, int section, int position, long id);

    }
}
