/*
 * Search page that wires a search bar, a car/customer tab bar and a horizontal pop menu to one
 * list. Every user action is passed to the BenchSearchInterface controller. The controller must
 * also be a BenchSearchActivity, because the adapter is built with it. Each tab's tag is the
 * search type string the controller receives. The tab labels start with a count of 0 until
 * setTabText() fills in the real counts.
 */
package com.melrilio.autotradercloud.bench.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;

import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.bean.BaseDelegateBean;
import com.melrilio.autotradercloud.bench.BenchSearchActivity;
import com.melrilio.autotradercloud.bench.adapter.BenchSearchAdapter;
import com.melrilio.autotradercloud.carmanage.adapter.delegate.CarCardDelegate;
import com.melrilio.autotradercloud.carmanage.bean.CarCell;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.customer.adapter.delegate.ListNoteHeaderDelegate;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.view.CustomerSearchView;
import com.melrilio.autotradercloud.filter.model.FilterParams;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.adpater.controller.SearchInterface;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;

/**
 * 工作台搜索: a search bar, a car / customer tab bar and one list that shows the search history or
 * the results of the chosen tab.
 */
public class BenchSearchView extends BaseWrapListView {

    /**
     * Tab tags: the search types the controller takes ("0" cars, "1" customers).
     */
    private static final String TYPE_CAR = "0";
    private static final String TYPE_CUSTOMER = "1";

    @FindView(R.id.search_bar)
    private ATCSearchBar mSearchBar;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;

    private final BenchSearchInterface mController;
    private ATCTabLayout.Tab mCarTab;
    private ATCTabLayout.Tab mCustomerTab;

    public BenchSearchView(Context context, BenchSearchInterface controller) {
        super(context, R.layout.activity_bench_search, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        initTabFilter();
        initPopMenu();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The cast throws ClassCastException unless the controller is a BenchSearchActivity.
        return new BenchSearchAdapter(mContext, (BenchSearchActivity) mController);
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        adapter.setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
        adapter.setHeaderTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        adapter.setHeaderTextSize(12);
        ((BenchSearchAdapter) adapter).setBottomBtnClickListener(new CarCardDelegate.OnBottomBtnClickListener() {
            @Override
            public void onButtonClick(View view, CarCell carItem, int position) {
                if (mController != null) {
                    mController.operationClick(view, carItem, position);
                }
            }
        });
        // the history rows are beans too; only a car's or a customer's row opens its detail
        refreshView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                if (mController != null && (data instanceof CarInfoBean || data instanceof CustomerBean)) {
                    mController.itemClick((BaseDelegateBean) data);
                }
            }
        });
    }

    private void initSearchBar() {
        // Reuses the customer search bar's shared setup, so both search pages behave alike. The
        // listener given here only asks the controller to go back.
        CustomerSearchView.initSearchBar(mSearchBar, mController, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initTabFilter() {
        // Both labels are formatted with 0 until counts arrive. Only the car tab is added with the
        // extra true argument.
        mCarTab = mTabFilter.addTab(mContext.getString(R.string.bench_search_tab_car, 0), TYPE_CAR, true);
        mCustomerTab = mTabFilter.addTab(mContext.getString(R.string.bench_search_tab_customer, 0), TYPE_CUSTOMER);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                if (mController != null) {
                    // String.valueOf turns the tag back into "0" or "1" for the controller.
                    mController.setSearchType(String.valueOf(tag));
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });
    }

    private void initPopMenu() {
        mPmlMenu.setAutoWidth(false);
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(10f));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
        mPmlMenu.setOrientation(LinearLayoutCompat.HORIZONTAL);
        // The menu starts with no adapter; its items are passed in at show time through
        // showHorizontalPopMenu().
        mPmlMenu.setAdapter(null);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View v, Object item, int position) {
                if (mController != null) {
                    mController.onPopMenuClick(item, position);
                }
            }
        });
    }

    /**
     * Unlike the methods below, this has no null check, so it needs the bar to be bound first.
     */
    public void setInputHintText(String hint) {
        mSearchBar.setHintText(hint);
    }

    public String getInputText() {
        // Returns null until the bar has been bound.
        return mSearchBar == null ? null : mSearchBar.getInputText();
    }

    public void setInputText(String text) {
        if (mSearchBar != null) {
            mSearchBar.setInputText(text);
        }
    }

    public void showTabFilter() {
        mTabFilter.setVisibility(View.VISIBLE);
    }

    public void hideTabFilter() {
        mTabFilter.setVisibility(View.GONE);
    }

    /**
     * Shows the result counts on the two tabs.
     */
    public void setTabText(int carCount, int customerCount) {
        // Uses the same format strings as the initial labels; e.g. setTabText(3, 12) puts 3 into
        // the car label and 12 into the customer label.
        setTabText(mCarTab, mContext.getString(R.string.bench_search_tab_car, carCount));
        setTabText(mCustomerTab, mContext.getString(R.string.bench_search_tab_customer, customerCount));
    }

    private void setTabText(ATCTabLayout.Tab tab, String text) {
        // A tab whose custom view is not an ATCTabItem is skipped without notice.
        if (tab != null && tab.getCustomView() instanceof ATCTabItem) {
            ((ATCTabItem) tab.getCustomView()).setText(text);
        }
    }

    /**
     * The customer results show the sale-car service banner above the count line.
     */
    public void initCustomerListHeader() {
        // The header delegate may be null; the list is redrawn in any case.
        ListNoteHeaderDelegate headDelegate = ((BenchSearchAdapter) getAdapter()).getHeadDelegate();
        if (headDelegate != null) {
            headDelegate.setHeaderTextColor(mContext.getResources().getColor(R.color.ColorGray1));
            headDelegate.setShowRightText(false);
        }
        // Redraws so that the changed header style shows at once.
        notifyDataSetChanged();
    }

    /**
     * The raw list becomes the menu's items, and the controller's onPopMenuClick receives the
     * chosen item and its position.
     */
    public void showHorizontalPopMenu(View anchor, ArrayList list) {
        mPmlMenu.showPopMenu(anchor, list);
    }

    public void hidePopMenu() {
        // The null check lets this run before the menu is bound.
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    /**
     * Callbacks this view needs from its host: navigation, the search type, menu and button
     * clicks, and the list params.
     */
    public interface BenchSearchInterface extends SearchInterface {
        void back();

        FilterParams getListParams();

        /**
         * @param type "0" cars, "1" customers
         */
        void setSearchType(String type);

        void onPopMenuClick(Object item, int clickIndex);

        void operationClick(View v, CarCell cell, int position);

        void goSaleCarServiceDetail();
    }
}
