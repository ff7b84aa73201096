/*
 * Shows limit use records under a top bar with a search launcher and a tab filter bar; each tab
 * opens a pop menu grid of filter options. The controller supplies each tab's options, receives
 * the picked option, and handles back, search and row taps. mCurrentType holds the type of the tab
 * whose menu is open, or -1. onTabClick sets it after showing the menu, and the menu's close
 * listener resets it along with every tab arrow. Tab types double as tab indices, because the
 * money and time tabs are added first and the optional person tab, added by addUsePersonTabFilter,
 * comes third.
 */
package com.melrilio.autotradercloud.cardealer_loans.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;
import com.melrilio.autotradercloud.cardealer_loans.adapter.LimitUseRecordAdapter;
import com.melrilio.autotradercloud.cardealer_loans.bean.CarMortgageInfoBean;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanStatus;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanUseTimeStatus;
import com.melrilio.autotradercloud.cardealer_loans.bean.LoanUserBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.List;

public class LimitUseRecordView extends BaseWrapListView {

    private LimitUseRecordInterface mController;

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.popMenuLayout)
    private PopMenuLayout mPopMenuLayout;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilterBar;

    /**
     * Created on the first tab click and reused; each click replaces its list with the clicked
     * tab's options.
     */
    private FilterItemGridAdapter mFilterAdapter;

    /**
     * Used both as tab tags and as tab indices; getTabAt(mCurrentType) relies on tab i carrying
     * tag i.
     */
    public static final int STATUS_USE_MONEY = 0;
    public static final int STATUS_USE_TIME = 1;
    public static final int STATUS_USE_PERSON = 2;
    /**
     * -1 means no filter menu is open.
     */
    private int mCurrentType = -1;


    public LimitUseRecordView(Context context, final LimitUseRecordInterface controller) {
        super(context, R.layout.activity_limit_use_record, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initRefresh();
        initTopBar();
        initTabFilter();
        initPopMenuLayout();
    }

    private void initRefresh() {
        getRefreshView().setEmptyText(mContext.getString(R.string.limit_use_record_empty));
        // Removes the row decoration, so this list has no divider between rows.
        getRefreshView().removeItemDecoration();
        getRefreshView().setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (mController != null) {
                    // The click data is the tapped row's CarMortgageInfoBean.
                    mController.onItemClick((CarMortgageInfoBean) data);
                }
            }
        });
    }

    private void initPopMenuLayout() {
        mPopMenuLayout.setAutoWidth(false);
        mPopMenuLayout.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object data, int position) {
                String title = null;
                // Looks the tab up by index using the open menu's type, which matches because tags
                // equal indices; with no matching tab the pick is ignored and the menu stays open.
                ATCTabLayout.Tab tabAt = mTabFilterBar.getTabAt(mCurrentType);
                if (tabAt == null) {
                    return;
                }
                ATCTabItem tabItem = (ATCTabItem) tabAt.getCustomView();
                // The menu's items are the controller lists set in onTabClick, read here through
                // the filter-item interface.
                IGridFilterItemBean filterItemBean = (IGridFilterItemBean) data;

                if (mController != null) {
                    // Reports the tab type and the chosen item; the tab label is updated
                    // afterwards, and only if the tab has a custom view.
                    mController.onTabFilterItemSelect(mCurrentType, filterItemBean);
                }
                if (tabItem != null) {
                    // Picks the tab's default label; the person type and any other value fall
                    // through to the person label.
                    switch (mCurrentType) {
                        case STATUS_USE_MONEY:
                            title = mContext.getString(R.string.status_use_money);
                            break;
                        case STATUS_USE_TIME:
                            title = mContext.getString(R.string.apply_use_time);
                            break;
                        case STATUS_USE_PERSON:
                        default:
                            title = mContext.getString(R.string.use_money_person);
                            break;
                    }
                    // Position 0 restores the default label, and any other position shows the
                    // chosen item's name. For example, picking position 3 under the time tab shows
                    // that item's getName, and picking position 0 shows the apply-use-time string
                    // again.
                    tabItem.setText(position == 0 ? title : filterItemBean.getName());
                }
                // Every pick ends by closing the menu, whether or not a tab label was updated.
                closePopMenu();
            }
        });
        mPopMenuLayout.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpening) {
                // On close, every tab's arrow is reset and mCurrentType returns to -1, so clicking
                // the same tab again reopens its menu instead of closing it.
                if (!isOpening) {
                    for (int i = 0; i < mTabFilterBar.getTabCount(); i++) {
                        ATCTabLayout.Tab tabAt = mTabFilterBar.getTabAt(i);
                        if (tabAt != null) {
                            ATCTabItem tabItem = (ATCTabItem) tabAt.getCustomView();
                            if (tabItem != null) {
                                tabItem.updateTitleArrowState(false);
                            }
                        }
                    }
                    mCurrentType = -1;
                }
            }
        });
    }


    private void initTopBar() {
        ATCSearchBar searchBar = new ATCSearchBar(mContext);
        searchBar.setBackgroundColor(mContext.getResources().getColor(R.color.aColorGray6));
        searchBar.setShowRightButton(false);
        searchBar.setHintText(mContext.getString(R.string.car_dealer_search_hint));
        searchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        searchBar.setLayoutParams(params);
        // Same launcher pattern as the info screen: the field cannot take focus, and a tap goes to
        // goSearch.
        searchBar.getInputEditText().setFocusable(false);
        searchBar.getInputEditText().setClickable(true);
        searchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.goSearch();
                }
            }
        });
        mTopBar.setBetweenLeftRightView(searchBar);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mController) {
                    mController.back();
                }
            }
        });
    }

    private void initTabFilter() {
        mTabFilterBar.setTabTextColor(R.color.ColorGray1);
        // Added money first and then time, so their indices are 0 and 1 and match their tags.
        mTabFilterBar.addTab(mContext.getString(R.string.status_use_money), STATUS_USE_MONEY, true, false);
        mTabFilterBar.addTab(mContext.getString(R.string.apply_use_time), STATUS_USE_TIME, true, false);

        mTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object extraData) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object extraData) {
                // Unselecting only resets the arrow; the menu is closed elsewhere.
                ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                if (tabItem != null) {
                    tabItem.updateTitleArrowState(false);
                }
            }
        });
    }

    /**
     * 增加经办人的筛选条件
     */
    public void addUsePersonTabFilter() {
        if (mTabFilterBar != null) {
            // Appended after the two fixed tabs, so its index is 2, matching STATUS_USE_PERSON;
            // the null check makes a call before the bar is bound do nothing.
            mTabFilterBar.addTab(mContext.getString(R.string.use_money_person), STATUS_USE_PERSON, true, false);
        }
    }

    private void onTabClick(ATCTabLayout.Tab tab) {
        // Tags are the STATUS_USE_* constants, so the cast yields 0, 1 or 2.
        int newCurrentType = (int) tab.getTag();
        //如果点击的是同一个position 则关闭popMenu
        if (mCurrentType == newCurrentType) {
            // Tapping the open tab again acts as a toggle and leaves the list and label unchanged.
            closePopMenu();
            return;
        }
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterItemGridAdapter();
        }
        ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
        if (tabItem != null) {
            tabItem.updateTitleArrowState(true);
        }

        // A tag outside the three types leaves the adapter with its previous list.
        switch ((int) tab.getTag()) {
            case STATUS_USE_MONEY:
                mFilterAdapter.setList(mController.getUseMoneyStatus());
                break;
            case STATUS_USE_TIME:
                mFilterAdapter.setList(mController.getUseTimeStatus());
                break;
            case STATUS_USE_PERSON:
                mFilterAdapter.setList(mController.getUsePersonStatus());
                break;
        }
        mPopMenuLayout.setAdapter(mFilterAdapter);
        mPopMenuLayout.showPopMenu(mTabFilterBar);
        // Recorded only after the menu is shown, so the item listener maps picks to this tab.
        mCurrentType = (int) tab.getTag();
    }

    /**
     * 关闭展开的筛选
     */
    public void closePopMenu() {
        if (mPopMenuLayout != null) {
            // Public; with no bound menu layout it does nothing.
            mPopMenuLayout.close();
        }
    }


    /**
     * Each list getter supplies the options for one tab type; onTabFilterItemSelect gets that
     * type, which equals the tab's index, along with the picked item.
     */
    public interface LimitUseRecordInterface extends WrapListInterface {
        void back();

        void goSearch();

        void onItemClick(CarMortgageInfoBean data);

        List<LoanStatus> getUseMoneyStatus();

        List<LoanUseTimeStatus> getUseTimeStatus();

        List<LoanUserBean> getUsePersonStatus();

        void onTabFilterItemSelect(int tabPosition, IGridFilterItemBean item);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new LimitUseRecordAdapter(mContext, null);
    }
}
