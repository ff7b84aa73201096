/*
 * Adds a top tab filter bar and a drop-down pop menu to a wrapped list view. Each tab carries an
 * integer type tag. Clicking a tab selects it, asks the controller for that type's MultiSection
 * and shows it in the menu, recording the type in mCurrentFilterType (-1 means none). Picking an
 * item checks it in the section, relabels the tab, tells the controller and closes the menu; every
 * close goes through closePopMenu, which deselects the tab and resets the type. The same menu can
 * also switch to a horizontal, arrowed layout showing a plain list.
 */
package com.melrilio.autotradercloud.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.popmenu.PopMenuAdapter;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.widget.adpater.AbsCardView;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseWrapPopMenuListView<T, E extends AbsCardView> extends BaseWrapListView<T, E> {

    @FindView(R.id.pml_menu)
    protected PopMenuLayout mPmlMenu;
    @FindView(R.id.titleFilterBar)
    protected ATCTabFilterBar mTabFilter; // 头部过滤栏
    /**
     * Holds one of the ShowMode constants; showPopMenu casts the current adapter according to this
     * value, so it must match the adapter set by setShowMode.
     */
    @ShowMode
    private int mShowMode;

    /**
     * Stays null when the constructor's controller does not implement WrapPopMenuListInterface;
     * then tab clicks, item clicks and tab relabelling all return early.
     */
    private WrapPopMenuListInterface mController; // 控制器
    /**
     * Type tag of the tab whose menu is open, or -1 for none; updateTabFilterByType ignores any
     * value below 0.
     */
    private int mCurrentFilterType = -1;

    public BaseWrapPopMenuListView(Context context, int layoutId, WrapListInterface controller) {
        super(context, layoutId, controller);
        // The cast is done once here so the pop-menu methods can use the narrower interface
        // without checking again.
        if (controller instanceof WrapPopMenuListInterface) {
            mController = (WrapPopMenuListInterface) controller;
        }
    }

    public BaseWrapPopMenuListView(LayoutInflater inflater, ViewGroup parent, int layoutId, WrapListInterface controller) {
        super(inflater, parent, layoutId, controller);
        if (controller instanceof WrapPopMenuListInterface) {
            mController = (WrapPopMenuListInterface) controller;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // initPopMenu runs after the base setup and dereferences mPmlMenu without a null check, so
        // the layout must contain the pml_menu view.
        initPopMenu();
    }

    protected void initPopMenu() {
        mPmlMenu.setAutoWidth(false);
        setShowMode(ShowMode.LIST);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object item, int positon) {
                onPopMenuClick(view, item, positon);
            }
        });
        // Only the closing transition is handled, so closes from outside taps, item clicks or
        // hidePopMenu all reset the tab state in one place.
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                if (!isOpen) {
                    closePopMenu();
                }
            }
        });
    }

    protected void closePopMenu() {
        if (mTabFilter != null) {
            // While no menu is open the type is -1, which matches only a tab whose tag is -1.
            ATCTabLayout.Tab tab = getTabByType(mCurrentFilterType);
            if (tab != null) {
                ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                if (tabItem != null) {
                    tabItem.setSelected(false);
                }
            }
        }
        mCurrentFilterType = -1;
    }

    /**
     * Each call installs a new, empty adapter, replacing any earlier one. An unknown mode returns
     * null and leaves the old adapter in place.
     */
    public PopMenuAdapter setShowMode(int mode) {
        this.mShowMode = mode;
        PopMenuAdapter adapter = null;
        switch (mShowMode) {
            case ShowMode.LIST:
                adapter = new TitleFilterAdapter();
                mPmlMenu.setAdapter(adapter);
                break;
            case ShowMode.GRID:
                adapter = new FilterItemGridAdapter();
                mPmlMenu.setAdapter(adapter);
                break;
        }
        return adapter;
    }

    public void showPopMenu(View anchor, MultiSection data) {
        if (mPmlMenu == null || data == null) {
            return;
        }
        PopMenuAdapter adapter = mPmlMenu.getAdapter();
        // The adapter is only rebuilt when none is set, for example after showHorizontalPopMenu
        // cleared it; otherwise the existing adapter is refilled.
        if (adapter == null) {
            adapter = setShowMode(mShowMode);
        }
        // The casts require the adapter's class to match mShowMode: LIST expects
        // TitleFilterAdapter and takes the whole section, while GRID expects FilterItemGridAdapter
        // and takes data.getAll().
        switch (mShowMode) {
            case ShowMode.LIST:
                ((TitleFilterAdapter) adapter).setData(data);
                break;
            case ShowMode.GRID:
                ((FilterItemGridAdapter) adapter).setList(data.getAll());
                break;
        }

        // 1 为纵向
        if (mPmlMenu.getOrientation() != LinearLayout.VERTICAL) {
            // These vertical-layout settings are applied only when switching from another
            // orientation, so repeated vertical shows keep them unchanged.
            mPmlMenu.setPopMenuDividerMargin(0);
            mPmlMenu.setMaskViewVisible(true);
            mPmlMenu.setOutsideTouchable(false);
            mPmlMenu.setShowArrow(false);
            mPmlMenu.setOrientation(LinearLayout.VERTICAL);
        }
        // Set on every vertical show, because the horizontal layout switches automatic gravity on.
        mPmlMenu.setAutoShowGravty(false);
        mPmlMenu.showPopMenu(anchor);
    }

    public void showHorizontalPopMenu(View anchor, List data) {
        if (mPmlMenu == null) {
            return;
        }
        // 0 为横向
        if (mPmlMenu.getOrientation() != LinearLayout.HORIZONTAL) {
            // Settings for the horizontal layout: a 10dp divider margin, no mask, outside taps
            // close the menu, and an arrow is shown.
            mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(mContext, 10f));
            mPmlMenu.setMaskViewVisible(false);
            mPmlMenu.setOutsideTouchable(true);
            mPmlMenu.setShowArrow(true);
            mPmlMenu.setAutoShowGravty(true);
            mPmlMenu.setOrientation(LinearLayout.HORIZONTAL);
            // Clearing the adapter makes the next showPopMenu rebuild a filter adapter through
            // setShowMode, instead of reusing the horizontal menu's content.
            mPmlMenu.setAdapter(null);
        }
        mPmlMenu.showPopMenu(anchor, data);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    public ATCTabLayout.Tab getTab(int index) {
        if (mTabFilter != null) {
            return mTabFilter.getTabAt(index);
        }
        return null;
    }

    // 切换了tab
    public void onTabClick(View tabView, ATCTabLayout.Tab tab) {
        if (mController == null) {
            return;
        }
        // The tab's tag must be a non-null Integer, or this unboxing throws.
        int type = (int) tab.getTag();
        // Clicking the tab that is already open works as a toggle: it closes the menu, and the
        // close listener deselects the tab.
        if (type == getCurrentShowTab()) {
            hidePopMenu();
            return;
        }

        ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
        if (tabItem != null) {
            tabItem.setSelected(true);
        }

        showPopMenu(tabView, mController.getTopFilterData(type));

        // The type is stored only after the menu has been filled from the controller's section for
        // that type.
        mCurrentFilterType = type;
    }

    // 点击项
    protected void onPopMenuClick(View view, Object item, int positon) {
        if (mController == null) {
            return;
        }

        // Items that are not a MultiItem skip the filter update but still close the menu.
        if (item != null && item instanceof MultiItem) {
            MultiItem multiItem = (MultiItem) item;
            MultiSection section = mController.getTopFilterData(mCurrentFilterType);
            if (section != null) {
                // The check is made on the controller's own section object, so
                // updateTabFilterByType reads the new state when it fetches the section again.
                section.checkItem(multiItem);
            }
            updateTabFilterByType(mCurrentFilterType);
            // The controller is notified before hidePopMenu, so mCurrentFilterType still holds the
            // active type during the callback.
            mController.onPopMenuClick(mCurrentFilterType, multiItem.value);
        }
        hidePopMenu();
    }

    public void updateTabFilterByType(int type) {
        if (mController == null) {
            return;
        }
        if (type > -1) {
            ATCTabLayout.Tab tab = getTabByType(type);
            if (tab == null) {
                return;
            }
            ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
            if (tabItem == null) {
                return;
            }
            MultiSection data = mController.getTopFilterData(type);
            if (data != null) {
                List<MultiItem> checkedItems = data.getCheckedItems();
                // The tab text changes only when exactly one item is checked; with none or several
                // it keeps its previous label. If the single item's subTitle is empty, its title
                // is used instead.
                if (checkedItems.size() == 1) {
                    MultiItem item = checkedItems.get(0);
                    if (!EmptyUtil.isEmpty(item.subTitle)) {
                        tabItem.setText(item.subTitle);
                    } else {
                        tabItem.setText(item.title);
                    }
                }
            }
            // Once a tab is found, it is deselected whether or not its text changed.
            tabItem.setSelected(false);
        }
    }

    protected int getCurrentShowTab() {
        return mCurrentFilterType;
    }

    protected void setCurrentFilterType(int type) {
        this.mCurrentFilterType = type;
    }

    /**
     * Linear search returning the first tab whose tag is an Integer equal to type; tabs with null
     * or non-Integer tags are skipped. mTabFilter must be non-null here.
     */
    protected ATCTabLayout.Tab getTabByType(int type) {
        int count = mTabFilter.getTabCount();
        for (int i = 0; i < count; i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            if (tab == null) {
                continue;
            }
            Object obj = tab.getTag();
            if (obj instanceof Integer && type == (int) obj) {
                return tab;
            }
        }
        return null;
    }

    /**
     * getTopFilterData should return the same MultiSection instance for a type on every call,
     * since the view checks items on it and then reads it again for the tab label.
     */
    public interface WrapPopMenuListInterface extends WrapListInterface {

        void onPopMenuClick(int filterType, String value);

        MultiSection getTopFilterData(int type);

    }

    /**
     * Source-retained marker for the int modes accepted by setShowMode; only the two constants
     * below have a branch there.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {
        int LIST = 0;
        int GRID = 1;
    }

}
