/*
 * mTabs and the strip's children are parallel lists: the Tab at index i owns the TabView at child
 * i, and its mPosition equals i, which add and remove keep renumbering. Every selection goes
 * through selectTab, which marks the chosen view selected, moves the scroll and the indicator, and
 * then tells the listeners. SlidingTabStrip holds the indicator's edges and draws it, either set
 * directly from a position and offset or animated between tabs. setupWithViewPager links both
 * ways: a page listener selects tabs and drags the indicator, and a tab listener moves the pager.
 */
package com.melrilio.autotradercloud.widget.tabfilterbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tab bar: a horizontal strip of tabs (child 0 of this scroll view is the strip LinearLayout) with
 * a selection indicator drawn under the selected tab. Tabs come from addTab, from ATCTabView
 * children in XML, or from a ViewPager's page titles.
 */
public class ATCTabLayout extends HorizontalScrollView {
    /**
     * MODE_FIXED makes the strip fill the view's width, while MODE_SCROLLABLE lets it be wider and
     * scroll. The gravity values matter only in fixed mode.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;
    /** The indicator spans the whole tab. */
    public static final int INDICATOR_MODE_TAB = 0;
    /** The indicator spans the tab's content (its text) only. */
    public static final int INDICATOR_MODE_CONTENT = 1;

    /**
     * Length of the indicator slide and of the smooth scroll, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * 0 leaves each tab's background as it is. Otherwise TabView.update applies this resource on
     * the next updateTabViews or tab change.
     */
    protected int mTabBackgroundResId;

    private final SlidingTabStrip mTabStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    /**
     * The single listener from setOnTabSelectedListener, which is also held in mSelectedListeners.
     * It is remembered so that the next call can remove it.
     */
    private OnTabSelectedListener mSelectedListener;
    /**
     * Null before the first tab is added and after removeAllTabs.
     */
    private Tab mSelectedTab;

    private int mMode = MODE_FIXED;
    private int mTabGravity = GRAVITY_FILL;
    private int mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd, mTabPaddingBottom;
    /**
     * -1 means no minimum width is set on the tabs.
     */
    private int mTabMinWidth = -1;
    /**
     * Stored in pixels, converted from sp.
     */
    private int mTabTextSize;
    private ColorStateList mTabTextColors;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private TabLayoutOnPageChangeListener mPageChangeListener;
    private ViewPagerOnTabSelectedListener mCurrentVpSelectedListener;

    public ATCTabLayout(Context context) {
        this(context, null);
    }

    public ATCTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new SlidingTabStrip(context);
        // super.addView is used because this class's addView overloads accept only ATCTabView. The
        // strip is the scroll view's single child.
        super.addView(mTabStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Defaults are 12 dp left and right padding, no top or bottom padding, 14 sp text and a 2
        // dp indicator; at density 2.0 the padding is 24 px.
        mTabPaddingStart = mTabPaddingEnd = (int) (12 * density);
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTabStrip.setSelectedIndicatorHeight((int) (2 * density));
        applyModeAndGravity();
    }

    // ---- tabs ----

    @NonNull
    public Tab newTab() {
        // Creates the tab and its view together. A tab made here is tied to this layout, so adding
        // it to another ATCTabLayout throws.
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(@NonNull Tab tab) {
        // The first tab added to an empty layout is selected; later ones are not.
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, int position) {
        addTab(tab, position, mTabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, boolean setSelected) {
        addTab(tab, mTabs.size(), setSelected);
    }

    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        tab.mPosition = position;
        // ArrayList.add throws IndexOutOfBoundsException for a position beyond the current count.
        // The loop below shifts the stored position of every later tab: inserting at 1 into tabs
        // 0, 1, 2 renumbers the old 1 and 2 to 2 and 3.
        mTabs.add(position, tab);
        for (int i = position + 1; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        LinearLayout.LayoutParams params = createLayoutParamsForTabs();
        // The view goes into the strip at the same index, so child i keeps matching mTabs.get(i).
        mTabStrip.addView(tab.mView, position, params);
        if (setSelected) {
            tab.select();
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        // An out-of-range index gives null instead of throwing.
        return (index < 0 || index >= getTabCount()) ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    public void removeTab(Tab tab) {
        // A tab that was already removed has INVALID_POSITION, so removing it again passes -1 and
        // makes the list throw.
        removeTabAt(tab.getPosition());
    }

    public void removeTabAt(int position) {
        // Read before removing, while the positions still match the old order.
        int selectedPosition = getSelectedTabPosition();
        Tab removed = mTabs.remove(position);
        mTabStrip.removeViewAt(position);
        if (removed != null) {
            removed.mPosition = Tab.INVALID_POSITION;
        }
        for (int i = position; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        // Removing the selected tab selects its left neighbour, or the new first tab when it was
        // at 0; removing the last remaining tab selects null. Example: with tab 2 of 0..4
        // selected, removing 2 selects tab 1.
        if (selectedPosition == position) {
            selectTab(mTabs.isEmpty() ? null : mTabs.get(Math.max(0, position - 1)));
        } else if (selectedPosition > position) {
            mTabStrip.setIndicatorPositionFromTabPosition(selectedPosition - 1, 0f);
        }
    }

    public void removeAllTabs() {
        // Clears the tabs and the selection without calling any listener.
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.mPosition = Tab.INVALID_POSITION;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    @Override
    public void addView(View child) {
        // All four overloads ignore the index and the layout params, so XML children are appended
        // as tabs in document order.
        addViewInternal(child);
    }

    @Override
    public void addView(View child, int index) {
        addViewInternal(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addViewInternal(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addViewInternal(child);
    }

    /** XML children must be ATCTabView; each becomes a tab. */
    private void addViewInternal(View child) {
        if (!(child instanceof ATCTabView)) {
            throw new IllegalArgumentException("Only ATCTabView instances can be added to ATCTabLayout");
        }
        ATCTabView tabView = (ATCTabView) child;
        Tab tab = newTab();
        // Text, icon and custom layout are copied from the ATCTabView, which is itself never added
        // to the layout.
        if (tabView.mText != null) {
            tab.setText(tabView.mText);
        }
        if (tabView.mIcon != null) {
            tab.setIcon(tabView.mIcon);
        }
        if (tabView.mCustomLayout != 0) {
            tab.setCustomView(tabView.mCustomLayout);
        }
        addTab(tab, mTabs.isEmpty());
    }

    /**
     * Package-private so that Tab.select can call it; null clears the selection.
     */
    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        // Reselecting the current tab calls onTabReselected and re-animates the indicator, but
        // reports no selection change.
        if (current == tab) {
            if (current != null) {
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                    mSelectedListeners.get(i).onTabReselected(tab);
                }
                animateToTab(tab.getPosition());
            }
            return;
        }
        // A tab that is not in the layout has INVALID_POSITION. It still becomes mSelectedTab and
        // the listeners are told, but no view or indicator moves.
        int newPosition = tab != null ? tab.getPosition() : Tab.INVALID_POSITION;
        if (newPosition != Tab.INVALID_POSITION) {
            setSelectedTabView(newPosition);
            // With no previous selection, the indicator and the scroll jump into place; otherwise
            // they animate from the old tab.
            if ((current == null || current.getPosition() == Tab.INVALID_POSITION) && newPosition != Tab.INVALID_POSITION) {
                setScrollPosition(newPosition, 0f);
            } else {
                animateToTab(newPosition);
            }
        }
        // Set before the callbacks, so getSelectedTabPosition already returns the new tab inside
        // onTabUnselected and onTabSelected.
        mSelectedTab = tab;
        if (current != null) {
            // Listeners are called from the last added to the first.
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabSelected(tab);
            }
        }
    }

    private void setSelectedTabView(int position) {
        // Only the chosen child is selected and every other tab view is unselected, which also
        // updates its text or custom view.
        int tabCount = mTabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mTabStrip.getChildAt(i);
            child.setSelected(i == position);
        }
    }

    // ---- listeners ----

    /**
     * Replaces the listener set by the previous call; listeners added with
     * addOnTabSelectedListener stay.
     */
    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        if (mSelectedListener != null) {
            removeOnTabSelectedListener(mSelectedListener);
        }
        mSelectedListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        // Adding the same listener twice keeps one entry, so it is called only once.
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    // ---- look ----

    public void setTabMode(int mode) {
        // Passing the current mode again does nothing; a new mode re-applies fill and gravity to
        // all tabs.
        if (mode != mMode) {
            mMode = mode;
            applyModeAndGravity();
        }
    }

    public int getTabMode() {
        return mMode;
    }

    public void setTabGravity(int gravity) {
        if (mTabGravity != gravity) {
            mTabGravity = gravity;
            applyModeAndGravity();
        }
    }

    public int getTabGravity() {
        return mTabGravity;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mTabStrip.setSelectedIndicatorColor(color);
    }

    public int getSelectedTabIndicatorColor() {
        // Until a color is set, this is the default Paint color, black.
        return mTabStrip.mSelectedIndicatorPaint.getColor();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mTabStrip.setSelectedIndicatorHeight(height);
    }

    /**
     * @param mode {@link #INDICATOR_MODE_TAB} or {@link #INDICATOR_MODE_CONTENT}
     */
    public void setSelectedTabIndicatorMode(int mode) {
        mTabStrip.mIndicatorMode = mode;
        mTabStrip.invalidate();
    }

    public int getSelectedTabIndicatorMode() {
        return mTabStrip.mIndicatorMode;
    }

    public void setSelectedTabIndicatorMarginBottom(int marginBottom) {
        // Pixels between the strip's bottom and the indicator's bottom edge.
        mTabStrip.mIndicatorMarginBottom = marginBottom;
        mTabStrip.invalidate();
    }

    /** Same padding on the four sides of every tab. */
    public void setTabPadding(int padding) {
        // Applied to existing tabs at once through updateTabViews, and to later tabs when their
        // views are built.
        mTabPaddingStart = mTabPaddingTop = mTabPaddingEnd = mTabPaddingBottom = padding;
        updateTabViews();
    }

    public void setTabPaddingLeftRight(int padding) {
        mTabPaddingStart = mTabPaddingEnd = padding;
        updateTabViews();
    }

    public void setTabMinWidth(int minWidth) {
        // A negative value stops the minimum from being set, but a minimum set earlier stays on
        // existing tab views.
        mTabMinWidth = minWidth;
        updateTabViews();
    }

    /** Text size, in sp, of the tabs that show their own text (tabs without a custom view). */
    public void setTabTextMultiLineSize(int sp) {
        // Example: 16 sp at a scaled density of 2.0 is stored as 32 px, and the int cast drops any
        // fraction.
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        updateTabViews();
    }

    public void setTabTextColors(@Nullable ColorStateList textColor) {
        // Null keeps each text view's current colors instead of resetting them.
        mTabTextColors = textColor;
        updateTabViews();
    }

    private void applyModeAndGravity() {
        // Fixed mode stretches the strip to the view's width, so weighted or centred tabs have
        // room; scrollable mode lets the strip grow past it.
        setFillViewport(mMode == MODE_FIXED);
        // Tabs are centred only in fixed mode with GRAVITY_CENTER; every other case aligns them to
        // the start.
        mTabStrip.setGravity(mMode == MODE_FIXED && mTabGravity == GRAVITY_CENTER
                ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        updateTabViews();
    }

    private void updateTabViews() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            // Each child gets new params, so a change of mode or gravity also reaches tabs that
            // were already added.
            child.setLayoutParams(createLayoutParamsForTabs());
            if (child instanceof TabView) {
                ((TabView) child).update();
            }
        }
        requestLayout();
    }

    private LinearLayout.LayoutParams createLayoutParamsForTabs() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed mode with fill gives every tab width 0 and weight 1, so the tabs share the width
        // equally: 4 tabs in 400 px get 100 px each.
        if (mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL) {
            lp.width = 0;
            lp.weight = 1;
        }
        return lp;
    }

    // ---- scrolling and indicator ----

    public void setScrollPosition(int position, float positionOffset) {
        // Rounds to the tab the indicator is mostly over and ignores calls whose result lies
        // outside the strip. Position 2 with offset 0.6 rounds to 3, so the call does nothing when
        // there are only 3 tabs.
        int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mTabStrip.getChildCount()) {
            return;
        }
        mTabStrip.setIndicatorPositionFromTabPosition(position, positionOffset);
        // The indicator is set without animation, which cancels any running slide, and the scroll
        // jumps.
        scrollTo(calculateScrollXForTab(position, positionOffset), 0);
    }

    private void animateToTab(int newPosition) {
        if (newPosition == Tab.INVALID_POSITION) {
            return;
        }
        // If the view is not attached, the tab view is missing or it is not measured yet, the
        // widths would be 0, so it jumps into place instead of animating.
        if (getWindowToken() == null || mTabStrip.getChildCount() <= newPosition
                || mTabStrip.getChildAt(newPosition).getWidth() <= 0) {
            setScrollPosition(newPosition, 0f);
            return;
        }
        smoothScrollTo(calculateScrollXForTab(newPosition, 0), 0);
        mTabStrip.animateIndicatorToPosition(newPosition, ANIMATION_DURATION);
    }

    private int calculateScrollXForTab(int position, float positionOffset) {
        // Fixed mode never scrolls.
        if (mMode != MODE_SCROLLABLE) {
            return 0;
        }
        View selectedChild = mTabStrip.getChildAt(position);
        View nextChild = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : null;
        int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
        // Centres the tab, then moves toward the next one by half of both widths times the offset.
        // Example: left 300, width 100 and view width 400 give 300 + 50 - 200 = 150. A next width
        // of 120 and offset 0.5 add (100 + 120) * 0.5 * 0.5 = 55, so 205. HorizontalScrollView
        // clamps results that fall outside the scroll range.
        int scrollBase = selectedChild == null ? 0 : selectedChild.getLeft() + selectedWidth / 2 - getWidth() / 2;
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return scrollBase + scrollOffset;
    }

    // ---- ViewPager ----

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // Detaches from the previous pager first, so repeated calls do not leave old listeners
        // behind.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mCurrentVpSelectedListener != null) {
            removeOnTabSelectedListener(mCurrentVpSelectedListener);
            mCurrentVpSelectedListener = null;
        }
        mViewPager = viewPager;
        // Null unlinks the pager but keeps the existing tabs.
        if (viewPager == null) {
            mPagerAdapter = null;
            return;
        }
        // The page listener object is reused across pagers, and its scroll state carries over.
        if (mPageChangeListener == null) {
            mPageChangeListener = new TabLayoutOnPageChangeListener();
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mCurrentVpSelectedListener = new ViewPagerOnTabSelectedListener(viewPager);
        addOnTabSelectedListener(mCurrentVpSelectedListener);
        // The tabs are rebuilt from the adapter as it is at this moment.
        mPagerAdapter = viewPager.getAdapter();
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mPagerAdapter.getPageTitle(i);
            // Tabs are added unselected, and a null page title becomes an empty string.
            addTab(newTab().setText(title == null ? "" : title), false);
        }
        if (mViewPager != null && count > 0) {
            int current = mViewPager.getCurrentItem();
            Tab tab = getTabAt(current);
            // removeAllTabs left no selection, so the pager's current page is selected here and
            // the indicator jumps into place.
            if (tab != null && current != getSelectedTabPosition()) {
                tab.select();
            }
        }
    }

    private class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll updates are followed only while the user drags or the pager settles; while
            // the pager is idle they are ignored.
            if (mScrollState == ViewPager.SCROLL_STATE_DRAGGING || mScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            // The position check stops a loop: selecting the tab reaches
            // ViewPagerOnTabSelectedListener, which would otherwise set the page again.
            if (tab != null && getSelectedTabPosition() != position) {
                tab.select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    }

    private static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager mViewPager;

        ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            // Skips setCurrentItem when the pager is already on that page, which is the case when
            // the selection came from onPageSelected.
            if (mViewPager.getCurrentItem() != tab.getPosition()) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    // ---- inner types ----

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        public static final int INVALID_POSITION = -1;

        /**
         * Free for the caller; the layout never reads it.
         */
        private Object mTag;
        private CharSequence mText;
        private Drawable mIcon;
        private View mCustomView;
        /**
         * The index in mTabs, kept up to date by addTab and removeTabAt; INVALID_POSITION while
         * the tab is not in a layout.
         */
        private int mPosition = INVALID_POSITION;
        ATCTabLayout mParent;
        TabView mView;

        Tab() {
        }

        @Nullable
        public Object getTag() {
            return mTag;
        }

        @NonNull
        public Tab setTag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }

        @Nullable
        public View getCustomView() {
            return mCustomView;
        }

        @NonNull
        public Tab setCustomView(@Nullable View view) {
            mCustomView = view;
            updateView();
            return this;
        }

        @NonNull
        public Tab setCustomView(@LayoutRes int resId) {
            // Needs mView, which only newTab sets. The layout is inflated with mView as parent for
            // its layout params, but it is not attached to it.
            LayoutInflater inflater = LayoutInflater.from(mView.getContext());
            return setCustomView(inflater.inflate(resId, mView, false));
        }

        @Nullable
        public Drawable getIcon() {
            return mIcon;
        }

        @NonNull
        public Tab setIcon(@Nullable Drawable icon) {
            mIcon = icon;
            updateView();
            return this;
        }

        @Nullable
        public CharSequence getText() {
            return mText;
        }

        @NonNull
        public Tab setText(@Nullable CharSequence text) {
            mText = text;
            updateView();
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            // Throws for a tab that was not made by newTab.
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent != null && mParent.getSelectedTabPosition() == mPosition;
        }

        private void updateView() {
            if (mView != null) {
                mView.update();
            }
        }
    }

    /** The view of one tab: the tab's custom view, or a text view with its text and icon. */
    class TabView extends LinearLayout {
        private final Tab mTab;
        private TextView mTextView;
        private View mCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            setClickable(true);
            update();
        }

        @Override
        public boolean performClick() {
            // Click listeners set on the view run first, and the tab is then selected whatever
            // they return.
            boolean handled = super.performClick();
            mTab.select();
            return handled;
        }

        @Override
        public void setSelected(boolean selected) {
            // The custom view is told only about changes, while the text view is told on every
            // call.
            boolean changed = isSelected() != selected;
            super.setSelected(selected);
            if (changed && mCustomView != null) {
                mCustomView.setSelected(selected);
            }
            if (mTextView != null) {
                mTextView.setSelected(selected);
            }
        }

        /** Left and right edges of the content (the custom view or the text) in this view. */
        int contentLeft() {
            // Coordinates are relative to this TabView; leftOf and rightOf add the view's own left
            // to get strip coordinates.
            View content = mCustomView != null ? mCustomView : mTextView;
            return content == null ? 0 : content.getLeft();
        }

        int contentRight() {
            View content = mCustomView != null ? mCustomView : mTextView;
            // Without content, the right edge falls back to the full width.
            return content == null ? getWidth() : content.getRight();
        }

        void update() {
            // 0 keeps whatever background the view already has.
            if (mTabBackgroundResId != 0) {
                setBackgroundResource(mTabBackgroundResId);
            }
            setPadding(mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd, mTabPaddingBottom);
            if (mTabMinWidth >= 0) {
                setMinimumWidth(mTabMinWidth);
            }
            View custom = mTab.getCustomView();
            if (custom != null) {
                // A view can have only one parent, so the custom view is taken from its old one
                // before it is added, and the text view is dropped.
                if (custom != mCustomView) {
                    removeAllViews();
                    if (custom.getParent() instanceof ViewGroup) {
                        ((ViewGroup) custom.getParent()).removeView(custom);
                    }
                    addView(custom);
                    mCustomView = custom;
                    mTextView = null;
                }
                // Returns early, because text, icon, size and colors are not used with a custom
                // view.
                mCustomView.setSelected(isSelected());
                return;
            }
            if (mCustomView != null) {
                removeView(mCustomView);
                mCustomView = null;
            }
            if (mTextView == null) {
                mTextView = new TextView(getContext());
                mTextView.setGravity(Gravity.CENTER);
                // Up to two lines of text, with the icon drawn above them.
                mTextView.setMaxLines(2);
                addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mTextView.setText(mTab.getText());
            // mTabTextSize is already in pixels, hence COMPLEX_UNIT_PX.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, mTab.getIcon(), null, null);
            if (mTabTextColors != null) {
                mTextView.setTextColor(mTabTextColors);
            }
            mTextView.setSelected(isSelected());
        }
    }

    private class SlidingTabStrip extends LinearLayout {
        final Paint mSelectedIndicatorPaint = new Paint();
        private int mSelectedIndicatorHeight;
        int mIndicatorMode = INDICATOR_MODE_TAB;
        int mIndicatorMarginBottom;
        private int mSelectedPosition = -1;
        private float mSelectionOffset;
        /**
         * Edges of -1 mean that no indicator is drawn.
         */
        private int mIndicatorLeft = -1;
        private int mIndicatorRight = -1;
        private ValueAnimator mIndicatorAnimator;

        SlidingTabStrip(Context context) {
            super(context);
            // Without this, a view group with no background may skip draw(), and the indicator
            // would not appear.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        void setSelectedIndicatorColor(int color) {
            mSelectedIndicatorPaint.setColor(color);
            invalidate();
        }

        void setSelectedIndicatorHeight(int height) {
            mSelectedIndicatorHeight = height;
            invalidate();
        }

        void setIndicatorPositionFromTabPosition(int position, float positionOffset) {
            // A position set directly overrides any running slide.
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.cancel();
            }
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            updateIndicatorPosition();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Re-reads the edges after each layout, since tab sizes may have changed, unless an
            // animation is moving them.
            if (mIndicatorAnimator == null || !mIndicatorAnimator.isRunning()) {
                updateIndicatorPosition();
            }
        }

        private int leftOf(View child) {
            if (mIndicatorMode == INDICATOR_MODE_CONTENT && child instanceof TabView) {
                return child.getLeft() + ((TabView) child).contentLeft();
            }
            return child.getLeft();
        }

        private int rightOf(View child) {
            if (mIndicatorMode == INDICATOR_MODE_CONTENT && child instanceof TabView) {
                return child.getLeft() + ((TabView) child).contentRight();
            }
            return child.getRight();
        }

        private void updateIndicatorPosition() {
            View selectedTitle = mSelectedPosition >= 0 ? getChildAt(mSelectedPosition) : null;
            int left, right;
            // No selection or an unmeasured tab gives edges of -1, so nothing is drawn.
            if (selectedTitle != null && selectedTitle.getWidth() > 0) {
                left = leftOf(selectedTitle);
                right = rightOf(selectedTitle);
                if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    // Blends toward the next tab by the offset: offset 0.25 between lefts 0 and
                    // 100 gives 0.25 * 100 + 0.75 * 0 = 25.
                    left = (int) (mSelectionOffset * leftOf(nextTitle) + (1.0f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * rightOf(nextTitle) + (1.0f - mSelectionOffset) * right);
                }
            } else {
                left = right = -1;
            }
            setIndicatorPosition(left, right);
        }

        void setIndicatorPosition(int left, int right) {
            // Redraws only when an edge changes.
            if (left != mIndicatorLeft || right != mIndicatorRight) {
                mIndicatorLeft = left;
                mIndicatorRight = right;
                invalidate();
            }
        }

        void animateIndicatorToPosition(final int position, int duration) {
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.cancel();
            }
            View targetView = getChildAt(position);
            if (targetView == null) {
                updateIndicatorPosition();
                return;
            }
            final int targetLeft = leftOf(targetView);
            final int targetRight = rightOf(targetView);
            // When nothing is drawn yet, the start equals the target, so the first selection does
            // not slide.
            final int startLeft = mIndicatorLeft < 0 ? targetLeft : mIndicatorLeft;
            final int startRight = mIndicatorRight < 0 ? targetRight : mIndicatorRight;
            // Already in place, so only the position is recorded and nothing animates.
            if (startLeft == targetLeft && startRight == targetRight) {
                mSelectedPosition = position;
                mSelectionOffset = 0f;
                return;
            }
            // The fraction runs from 0 to 1 over the duration, and each frame sets the edges
            // between start and target.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    setIndicatorPosition(AnimationUtils.lerp(startLeft, targetLeft, fraction),
                            AnimationUtils.lerp(startRight, targetRight, fraction));
                }
            });
            // The position is recorded at once, so position updates that come after the slide use
            // the new tab.
            mSelectedPosition = position;
            mSelectionOffset = 0f;
            mIndicatorAnimator = animator;
            animator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // Drawn only with valid edges, a positive width and a positive height. The bar sits
            // mIndicatorMarginBottom above the bottom: strip height 100, margin 4 and indicator
            // height 2 paint from 94 to 96.
            if (mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft && mSelectedIndicatorHeight > 0) {
                int bottom = getHeight() - mIndicatorMarginBottom;
                canvas.drawRect(mIndicatorLeft, bottom - mSelectedIndicatorHeight, mIndicatorRight, bottom,
                        mSelectedIndicatorPaint);
            }
        }
    }
}
