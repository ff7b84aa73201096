/*
 * Builds the common-question list screen: a top bar with a tap-only search entry, one tab that
 * opens a pop-up sort menu, and the question list from BaseWrapListView. The controller owns the
 * chosen sort value. The view reads it through getFilterOrderType to check the matching menu item
 * and label the tab, and reports taps on questions, menu items, search and back to the controller.
 * mCurrentFilterType records which tab's menu is open, with -1 meaning none. Tapping that tab
 * again closes the menu, and any close resets the marker and relabels the tabs from the
 * controller's value.
 */
package com.melrilio.autotradercloud.help_center.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.ATCRecyclerItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.help_center.adapter.CommonQuestionAdapter;
import com.melrilio.autotradercloud.help_center.bean.QuestionBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

public class CommonProblemView
        extends BaseWrapListView {

    /**
     * Tag of the sort tab, and also the key of its menu section in mTopFilterData.
     */
    private static final int FILTER_TOP = 0;//类型过滤

    @FindView(R.id.search_bar)
    private TopBar mSearchBar;
    @FindView(R.id.line)
    private View mLine;//view定位

    @FindView(com.melrilio.autotradercloud.R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;//顶部过滤栏
    @FindView(com.melrilio.autotradercloud.R.id.pml_menu)
    protected PopMenuLayout mPmlMenu;
    private CommonQuestionAdapter mCommonQuestionAdapter;

    //分类集合
    protected TitleFilterAdapter mTitleFilterAdapter;
    /**
     * Menu sections keyed by tab tag; initFilterData fills only the FILTER_TOP entry.
     */
    private SparseArray<MultiSection> mTopFilterData;

    /**
     * Set after each tab tap, even when showing the menu failed, and reset to -1 when the menu
     * closes.
     */
    private int mCurrentFilterType = -1;//当前点击的过滤器
    CommonProblemInterface mController;

    public CommonProblemView(Context context, CommonProblemInterface controller) {
        // The controller also serves as the base list's interface, since CommonProblemInterface
        // extends WrapListInterface.
        super(context, com.melrilio.autotradercloud.R.layout.activity_common_problem, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initPopMenu();
        initTabFilter();
        // initTabFilter must run first: initFilterData ends by relabelling tabs, and the loop in
        // updateAllTabStateByFilter finds no tabs if none were added yet.
        initFilterData();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        getRefreshView().removeItemDecoration();
        getRefreshView().setOnItemClickListener(new ATCRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null entry for the position is ignored, so no click reaches the controller.
                QuestionBean question = mCommonQuestionAdapter.getData(position);
                if (question != null) {
                    if (mController != null) {
                        mController.itemClick(question);
                    }
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    private void initTabFilter() {
        //menu
        mTabFilter.addTab(mContext.getString(com.melrilio.autotradercloud.R.string.temperature), FILTER_TOP, true, false);
        mTabFilter.setDividerDrawable(mContext.getResources().getDrawable(com.melrilio.autotradercloud.R.drawable.divider_list_h));
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object obj) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object obj) {
            }
        });
    }

    private void initPopMenu() {
        mPmlMenu.setAutoWidth(false);
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object obj, int position) {
                // The instanceof test already rules out null. mCurrentFilterType is passed along
                // so the controller knows which tab's menu the item came from.
                if (mController != null && obj != null && obj instanceof MultiItem) {
                    MultiItem item = (MultiItem) obj;
                    mController.menuItemClick(mCurrentFilterType, item);
                }
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isShow) {
                // Only closing is acted on. Clearing the marker lets the next tap on the same tab
                // reopen the menu rather than close it, and the tabs are relabelled to the
                // controller's current value.
                if (!isShow) {
                    mCurrentFilterType = -1;
                    updateAllTabStateByFilter();//关闭弹出就更新状态
                }
            }
        });
    }

    private void initFilterData() {
        if (mTopFilterData == null) {
            mTopFilterData = new SparseArray<>();
        }
        MultiSection section = new MultiSection();
        // These value strings, "0" and "1", are what getFilterOrderType() is compared against to
        // find the checked item.
        section.addItem(new MultiItem("热度降序", "0"));
        section.addItem(new MultiItem("时间降序", "1"));
        mTopFilterData.put(FILTER_TOP, section);
        // Checks the entry for the controller's current order before the tab text is refreshed
        // from it.
        section.checkItem(mController.getFilterOrderType());
        updateAllTabStateByFilter();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // Kept in a field so the item click listener can look up the tapped question by position.
        mCommonQuestionAdapter = new CommonQuestionAdapter(mContext, null);
        return mCommonQuestionAdapter;
    }

    private void initTopBar() {
        ATCSearchBar searchBar = new ATCSearchBar(mContext);
        searchBar.setBackgroundColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.aColorGray6));
        searchBar.setShowRightButton(false);
        searchBar.setHintText(mContext.getString(com.melrilio.autotradercloud.R.string.help_center_search_hint));
        searchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchBar.setLayoutParams(layoutParams);
        // The input can't take focus, so no keyboard opens here; the tap is forwarded to goSearch
        // instead.
        searchBar.getInputEditText().setFocusable(false);
        searchBar.getInputEditText().setClickable(true);
        searchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        mSearchBar.setBetweenLeftRightView(searchBar);
        mSearchBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
    }

    /**
     * 按钮点击
     */
    private void onTabClick(ATCTabLayout.Tab tab) {
        int filterType = (int) tab.getTag();
        // Tapping the tab whose menu is already open closes the menu instead of reopening it.
        if (filterType == mCurrentFilterType) {
            hidePopMenu();
            return;
        }
        try {
            switch (filterType) {
                case FILTER_TOP:
                    showPopMenuByMenuType(tab, filterType);
                    break;
                default:
                    hidePopMenu();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded after the try, so it is set even if showing the menu threw, and a second tap on
        // the same tab then takes the close branch.
        mCurrentFilterType = filterType;
    }

    /**
     * 显示筛选菜单
     *
     * @param tab:当前点击按钮
     * @param filterType:当前点击按钮type
     */
    private void showPopMenuByMenuType(ATCTabLayout.Tab tab, int filterType) {
        // Clears every tab's selected state and relabels them first, so only the tapped tab ends
        // up selected.
        updateAllTabStateByFilter();//更新所有按钮文字和选择状态
        ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
        if (tabItem != null) {
            tabItem.setSelected(true);
        }
        showPopMenu(mTopFilterData.get(filterType));
    }

    /**
     * 更新所有tab按钮状态
     * state：显示文字、逻辑单选）
     */
    public void updateAllTabStateByFilter() {
        // Without a controller there is no current value to show, so the tabs are left as they
        // are.
        if (mController == null) {
            return;
        }
        // A null or non-Integer tag makes the int cast throw. The exception is printed, and the
        // tabs after that one are skipped.
        try {
            for (int i = 0; i < mTabFilter.getTabCount(); i++) {
                ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
                if (tab != null) {
                    int filterType = (int) tab.getTag();
                    ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                    if (tabItem != null) {
                        tabItem.setSelected(false);
                        // Every tab is matched against the single order value the controller
                        // returns.
                        updateAndCheckValueState(filterType, tabItem, mController.getFilterOrderType());
                    }
                }// end for tab null
            } // end for

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateAndCheckValueState(int filterType, ATCTabItem tabItem, String itemValue) {
        // With no section data yet there is nothing to check or label.
        if (mTopFilterData == null || tabItem == null || mTopFilterData.size() <= 0) {
            return;
        }
        MultiSection multiSection = mTopFilterData.get(filterType);
        if (multiSection == null) {
            return;
        }
        // If no item matches, or the match has an empty value, the tab keeps its text and check.
        // For example, a current value of "1" checks 时间降序 and puts that title on the tab.
        MultiItem multiItem = multiSection.containsItemValue(itemValue);
        if (multiItem != null && !EmptyUtil.isEmpty(multiItem.value)) {
            multiSection.checkItem(multiItem);
            tabItem.setText(multiItem.title);
        }
    }

    /**
     * 隐藏pop
     */
    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    public void showPopMenu(MultiSection multiSection) {
        showPopMenu(mLine, multiSection);
    }

    /**
     * 显示pop
     */
    public void showPopMenu(View view, MultiSection multiSection) {
        mTitleFilterAdapter.setData(multiSection);
        // The menu height is the layout's measured height minus the tab bar's. Both are 0 before
        // the first layout pass.
        mPmlMenu.setPopMenuHeight(mPmlMenu.getMeasuredHeight() - mTabFilter.getMeasuredHeight());
        mPmlMenu.showPopMenu(view);
    }

    public interface CommonProblemInterface
            extends WrapListInterface {
        void itemClick(QuestionBean questionBean);

        void goSearch();

        /**
         * Must return one of the MultiItem values set in initFilterData for the tab and menu to
         * show a checked entry.
         */
        String getFilterOrderType();

        void onBack();

        /**
         * filterType is the tag of the tab whose menu the item was picked from.
         */
        void menuItemClick(int filterType, MultiItem item);
    }

}
