/*
 * Builds the customer list screen and turns its taps into changes on the controller's shared list
 * params followed by a refresh. The title toggles params.listType, and a state tab writes the
 * follow-up state param. setTabFilter rebuilds the tabs from the controller's states, then
 * updateTabSelectState picks the tab that matches the params. The flag mUpdatingTabs is raised
 * around these changes made by code, so they are never taken for user choices. Rows, back, search
 * and create each hand off to the controller, and every handler does nothing while the controller
 * is null.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.CustomerListActivity;
import com.melrilio.autotradercloud.customer.adapter.CustomerListAdapter;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.CustomerBean;
import com.melrilio.autotradercloud.customer.bean.params.CustomerListParams;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.List;

/**
 * Customer list: a title that switches between all and my customers, follow-up state tabs, a
 * search entry and a create button above the list.
 */
public class CustomerListView extends BaseWrapListView {

    /**
     * Tag of the leading tab; it stands for no state filter and maps to an empty param value in
     * both directions.
     */
    private static final String TAB_ALL = "0";

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.tv_search)
    private TextView mTvSearch;
    @FindView(R.id.tv_create_customer)
    private TextView mTvCreate;

    CustomerListInterface mController;
    /**
     * True only while setTabFilter or updateTabSelectState is changing tabs; the tab listener
     * returns early during that time.
     */
    private boolean mUpdatingTabs;

    public CustomerListView(Context context, CustomerListInterface controller) {
        // The same controller is kept here because the base class also receives it as the list's
        // refresh and load-more callback.
        super(context, R.layout.activity_customer_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        // Sets the first title from the params before any click, so it matches the list that is
        // loaded first.
        updateTitle();
        // the title switches between the two lists (1 all customers, 2 my customers)
        mTopBar.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                CustomerListParams params = mController.getListParams();
                // Any value other than 1 becomes 1 (for example 0 → 1), and 1 becomes 2. The
                // params object is changed in place, so onRefresh must read this same instance.
                params.listType = params.listType == 1 ? 2 : 1;
                updateTitle();
                mController.onRefresh();
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        mTvCreate.setOnClickListener(new CreateCustomerClickListener(this));
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // Selections made by code while tabs are rebuilt or reselected must not overwrite
                // the state param or start a second refresh.
                if (mUpdatingTabs || mController == null) {
                    return;
                }
                String value = String.valueOf(tag);
                // Tag "0" becomes "" and clears the filter; any other tag, such as "3", is stored
                // as the state value "3".
                mController.getListParams().setParamValue(CustomerListActivity.KEY_TRACE_STATES, TAB_ALL.equals(value) ? "" : value);
                mController.onRefresh();
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });
    }

    /**
     * Reads listType on every call, so it has to run after each change to the params for the title
     * to stay correct.
     */
    private void updateTitle() {
        if (mController == null) {
            return;
        }
        // Only 1 gives the all-customers title; every other value, including 0, shows the
        // my-customers title.
        mTopBar.setTitle(mController.getListParams().listType == 1 ? "全部客户" : "我的客户");
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        refreshView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                if (mController != null && data instanceof CustomerBean) {
                    mController.itemClick((CustomerBean) data);
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new CustomerListAdapter(mContext, mController);
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    /**
     * Shows the pull-down spinner for a refresh started by code.
     */
    public void setRefreshingEnable() {
        // The call is posted to the view's queue, so it runs after work already queued instead of
        // during the current call.
        getRefreshView().post(new Runnable() {
            @Override
            public void run() {
                getRefreshView().setRefreshing(true);
            }
        });
    }

    /**
     * One tab a follow-up state after an "all" tab; the tag is the state's code.
     */
    public void setTabFilter(List<ClueStateBean> states) {
        // Removing and re-adding tabs can fire selection events, and the flag makes the listener
        // ignore them.
        mUpdatingTabs = true;
        mTabFilter.removeAllTabs();
        // The "all" tab always comes first and is selected, even when states is null or empty.
        mTabFilter.addTab("全部", TAB_ALL, true);
        if (states != null) {
            for (ClueStateBean state : states) {
                // Uses dsname when dpniname is empty. Tags are stored as strings so they compare
                // with the param value in updateTabSelectState.
                String name = ATCEmptyUtil.isEmpty(state.dpniname) ? state.dsname : state.dpniname;
                mTabFilter.addTab(name, String.valueOf(state.tracestate));
            }
        }
        mUpdatingTabs = false;
        // The rebuild left "all" selected, so the tab is moved to the state still held in the
        // params.
        updateTabSelectState();
    }

    /**
     * Selects the tab of the follow-up state held by the list params.
     */
    public void updateTabSelectState() {
        // Without tabs (setTabFilter not yet called) there is nothing to select.
        if (mController == null || mTabFilter.getTabCount() == 0) {
            return;
        }
        String value = mController.getListParams().getParamValue(CustomerListActivity.KEY_TRACE_STATES);
        // A missing or empty state value means the "all" tab, because its tag is TAB_ALL.
        if (ATCEmptyUtil.isEmpty(value)) {
            value = TAB_ALL;
        }
        for (int i = 0; i < mTabFilter.getTabCount(); i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            // Tags are compared as strings. If no tab matches the value, the current selection
            // stays as it is.
            if (tab != null && value.equals(String.valueOf(tab.getTag()))) {
                mUpdatingTabs = true;
                mTabFilter.setCurrentItem(i);
                mUpdatingTabs = false;
                return;
            }
        }
    }

    /**
     * What a customer row asks of its screen.
     */
    public interface BaseCustomerInterface {
        List<ClueStateBean> getClueProcessList();

        void follow(CustomerBean bean);

        void assignStaff(CustomerBean bean);

        void callPhone(CustomerBean bean);
    }

    /**
     * getListParams must return the same mutable object on every call, because the view edits
     * listType and the state param on it and then calls onRefresh.
     */
    public interface CustomerListInterface extends BaseCustomerInterface, WrapListInterface {
        void back();

        void itemClick(CustomerBean data);

        CustomerListParams getListParams();

        void goSaleCarServiceDetail();

        void goFilter();

        void createCustomer();

        void goSearch();

        String getPageName();
    }
}
