/*
 * Tab bar built on ATCTabLayout in which each tab shows an inflated ATCTabItem, optionally with a
 * drop-down arrow. The addTab methods create the tab, attach its tag and set its custom view
 * through createItem. createItem applies the stored text size, text colors, arrow drawable and
 * auto-update flag, so changes to those settings only reach tabs added afterwards. Selection
 * events from the base class go to an ITabChangeListener together with the tab's tag. In
 * scrollable mode with autoFillWidth on, onMeasure spreads unused width across the tabs as extra
 * padding.
 */
package com.melrilio.autotradercloud.widget.tabfilterbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;

/**
 * 带筛选功能的导航控件
 */

public class ATCTabFilterBar extends ATCTabLayout {
    private Context mContext;
    /**
     * Custom arrow image from tfb_arrowDrawable; when it is null, items fall back to their
     * built-in text arrow.
     */
    private Drawable mArrowDrawable;
    private ITabChangeListener mTabChangeListener;
    private ColorStateList mTabTextColor;
    /**
     * Text size in pixels, passed to each new item.
     */
    private int mTabTextSiz;
    private boolean mAutoFillWidth;
    private boolean mAutoUpdateArrow;


    public ATCTabFilterBar(Context context) {
        this(context, null);
    }

    public ATCTabFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATCTabFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttribute(attrs);
        initView();
    }

    private void initAttribute(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ATCTabFilterBar);
        mArrowDrawable = array.getDrawable(R.styleable.ATCTabFilterBar_tfb_arrowDrawable);
        array.recycle();
    }

    private void initView() {
        mAutoUpdateArrow = true;
        mTabTextSiz = mContext.getResources().getDimensionPixelSize(R.dimen.a_font_middle);
        setSelectedTabIndicatorColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
        // Reselection is also sent to onTabSelected, so the listener cannot tell a reselection
        // from a new selection.
        setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab != null && mTabChangeListener != null) {
                    mTabChangeListener.onTabSelected(tab, tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && mTabChangeListener != null) {
                    mTabChangeListener.onTabUnSelected(tab, tab.getTag());
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (tab != null && mTabChangeListener != null) {
                    mTabChangeListener.onTabSelected(tab, tab.getTag());
                }
            }
        });
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        // Adds the tab at the end, then gives it an item view without an arrow if it has text; a
        // tab without text keeps the base class's view.
        addTab(tab, getTabCount(), setSelected);
        if (tab != null && tab.getText() != null) {
            tab.setCustomView(createItem(tab.getText().toString(), false));
        }
    }

    /**
     * 添加TabItem
     *
     * @param title     title
     * @param tag       tag值
     * @param hasArrow  title旁是否有下拉箭头
     * @param isChecked 是否直接选定该TabItem
     */
    public Tab addTab(String title, Object tag, boolean hasArrow, boolean isChecked) {
        Tab tab = newTab();
        // The tag is set before the tab is added, so it is already in place if adding selects the
        // tab and triggers the listener.
        tab.setTag(tag);
        addTab(tab, isChecked);
        View view = createItem(title, hasArrow);
        tab.setCustomView(view);
        return tab;
    }

    public Tab addTab(String title, Object tag) {
        return addTab(title, tag, false, false);
    }

    public Tab addTab(String title, Object tag, boolean isChecked) {
        return addTab(title, tag, false, isChecked);
    }

    private View createItem(String title, boolean hasArrow) {
        // Inflated without a parent, so its layout params are set by hand below. initView must run
        // before any setter here, because the setters use the child views it looks up.
        ATCTabItem item = (ATCTabItem) LayoutInflater.from(mContext).inflate(R.layout.item_act_tab, null);
        item.initView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(params);

        // Scrollable tabs get 5 dp on each side; fixed tabs keep the layout's own padding.
        if (getTabMode() == MODE_SCROLLABLE) {
            int padding = UIUtil.dip2px(5.0f);
            item.setPadding(padding, 0, padding, 0);
        }

        item.setAutoUpdateArrow(mAutoUpdateArrow);
        item.setTextSize(mTabTextSiz);

        // The drawable must be set before setArrowVisible runs, because that method picks the
        // image arrow or the text arrow depending on whether a drawable is set.
        if (mArrowDrawable != null) {
            item.setArrowDrawable(mArrowDrawable);
        }
        item.setArrowVisible(hasArrow);
        item.setText(title);
        // A color set through setTabTextColor wins; otherwise the theme's ucui_tabfilterbar_color
        // state list is used.
        if (mTabTextColor != null) {
            item.setTabTextColor(mTabTextColor);
        } else {
            item.setTabTextColor(UCUIResUtil.getAttrColorStateList(mContext, R.attr.ucui_tabfilterbar_color));
        }
        return item;
    }

    public void setTabTextColor(int textColor) {
        // Only stored; tabs that already exist keep their colors.
        this.mTabTextColor = getResources().getColorStateList(textColor);
    }


    /**
     * 设置每一个TabItem的文本颜色，如需改变所有Tab的文本颜色，使用{@link #setTabTextColor(int)}
     */
    public void setTabColor(Tab tab, int textColor) {
        if (tab == null) {
            return;
        }
        // Goes through the int overload, so the tab gets one plain color with no per-state
        // changes. Tabs whose custom view is not an ATCTabItem are left as they are.
        if (tab.getCustomView() instanceof ATCTabItem) {
            ((ATCTabItem) tab.getCustomView()).setTabTextColor(mContext.getResources().getColor(textColor));
        }
    }

    /**
     * 改变所有选项卡文字大小
     */
    @Override
    public void setTabTextMultiLineSize(int sp) {
        super.setTabTextMultiLineSize(sp);
        // Converted with dip2px and used by createItem for tabs added from now on.
        mTabTextSiz = UIUtil.dip2px(sp);
    }

    /**
     * 选中某一项
     */
    public void setCurrentItem(int position) {
        // Positions at or beyond getTabCount are ignored.
        if (position < getTabCount()) {
            Tab tab = getTabAt(position);
            tab.select();
        }
    }

    /**
     * Position of the selected tab, -1 when none is selected.
     */
    public int getCurrentItem() {
        return getSelectedTabPosition();
    }

    public void setOnTabChangeListener(ITabChangeListener tabChangeListener) {
        mTabChangeListener = tabChangeListener;
    }

    /**
     * 设置分割线样式
     *
     * @param drawable 用什么图片作为分割线
     */
    public void setDividerDrawable(Drawable drawable) {
        // Treats the first child as the LinearLayout that holds the tabs; SHOW_DIVIDER_MIDDLE
        // draws dividers only between tabs.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(drawable);
    }

    /**
     * 控制分割线边距
     *
     * @param paddingPX 边距大小，像素值
     */
    public void setDividerPadding(int paddingPX) {
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        linearLayout.setDividerPadding(paddingPX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Extra padding is computed only when the width is exact, because the spare space is
        // measured against that width.
        if (widthMode != MeasureSpec.EXACTLY) {
            return;
        }
        if (mAutoFillWidth && getTabMode() == MODE_SCROLLABLE) {
            // The last LinearLayout child is taken as the strip that holds the tab views.
            LinearLayout slidingTabStrip = null;
            int childWidth = 0;
            for (int i = 0, z = getChildCount(); i < z; i++) {
                View view = getChildAt(i);
                if (view instanceof LinearLayout) {
                    slidingTabStrip = (LinearLayout) view;
                }
            }

            // Sums the widths of visible tabs only, so hidden tabs take no space.
            for (int i = 0, tabsCount = slidingTabStrip.getChildCount(); i < tabsCount; i++) {
                View view = slidingTabStrip.getChildAt(i);
                if (view.getVisibility() == VISIBLE) {
                    childWidth = childWidth + view.getMeasuredWidth();
                }
            }

            // A total of zero means there is no measured width to share yet.
            if (childWidth <= 0) {
                return;
            }

            int screenWidth = getMeasuredWidth();
            // Applies only when the tabs fit; if they are wider than the bar, they keep their
            // padding and scroll.
            if (childWidth <= screenWidth) {
                int tabsCount = slidingTabStrip.getChildCount();
                // Divides by all tabs, visible or not, then by 2 for the two sides, using integer
                // division. Example: with width 1080, tabs totalling 780 and 3 tabs, (1080 - 780)
                // / 3 / 2 = 50, so each visible tab gains 50 px at its start and end.
                int defPadding = (screenWidth - childWidth) / tabsCount / 2;

                for (int i = 0; i < tabsCount; i++) {
                    View view = slidingTabStrip.getChildAt(i);
                    int paddingStart = view.getPaddingLeft();
                    int paddingEnd = view.getPaddingRight();
                    int paddingTop = view.getPaddingTop();
                    int paddingBottom = view.getPaddingBottom();
                    if (view.getVisibility() == VISIBLE) {
                        ViewCompat.setPaddingRelative(view, paddingStart + defPadding, paddingTop, paddingEnd + defPadding, paddingBottom);
                    }
                }
            }
        }
    }

    /**
     * MODE_SCROLLABLE 有效，是否自动填充TAB
     */
    public void autoFillWidth(boolean autoFillWidth) {
        // Read during onMeasure, where it has no effect in fixed mode.
        mAutoFillWidth = autoFillWidth;
    }

    /**
     * 是否在tab选中时自动更新tab图标，默认为true
     */
    public void setAutoUpdateArrow(boolean autoUpdateArrow) {
        // Only stored; createItem passes it on, so only tabs added afterwards see the change.
        mAutoUpdateArrow = autoUpdateArrow;
    }

    public void setTabBackgroundResId(int tabBackgroundResId) {
        this.mTabBackgroundResId = tabBackgroundResId;
    }

    public interface ITabChangeListener {
        /**
         * Called for both a new selection and a reselection, with the tag given to addTab.
         */
        void onTabSelected(Tab tab, Object tag);

        void onTabUnSelected(Tab tab, Object tag);
    }


}
