/*
 * Builds the clue management list screen and forwards every user action to its
 * ChanceManageInterface controller. initView wires the top bar's back and search actions, the two
 * tabs and the four text entries. iniRefreshView forwards row taps, and initAdapter gives the
 * adapter the same controller. The tab selected at start comes from the controller's list params,
 * and each tab change passes its tag, "1" or "0", back to the controller. Every callback checks
 * for a null controller, so a view built without one still renders but forwards nothing.
 */
package com.melrilio.autotradercloud.customer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.ChanceManageAdapter;
import com.melrilio.autotradercloud.customer.bean.ClueStateBean;
import com.melrilio.autotradercloud.customer.bean.NewClueBean;
import com.melrilio.autotradercloud.customer.bean.params.NewClueListParams;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.List;

/**
 * Clue (chance) management list: tabs for new ("1") and all ("0") clues, entries to the search,
 * the filter, the clue market and the cars to promote, and the turn-over rule.
 */
public class ChanceManageView extends BaseWrapListView {

    /**
     * Tab tags, compared with NewClueListParams.listType to choose the starting tab.
     */
    public static final String TAB_NEW = "1";
    public static final String TAB_ALL = "0";

    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.tv_filter)
    private TextView mTvFilter;
    @FindView(R.id.tv_chance_market)
    private TextView mTvChanceMarket;
    @FindView(R.id.tv_seo)
    private TextView mTvSeo;
    @FindView(R.id.tv_turn_over)
    private TextView mTvTurnOver;

    private ChanceManageInterface mController;

    public ChanceManageView(LayoutInflater inflater, ViewGroup container, ChanceManageInterface controller) {
        super(inflater, container, R.layout.fragment_chance_manage, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mTopBar.addRightFunction("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        // getListParams must not be null when a controller is given. Only "0" selects the all tab;
        // "1", null or any other value selects the new tab, so exactly one tab starts selected.
        // Example: listType "0" gives new = false and all = true.
        String current = mController == null ? TAB_NEW : mController.getListParams().listType;
        mTabFilter.addTab("新线索", TAB_NEW, !TAB_ALL.equals(current));
        mTabFilter.addTab("全部线索", TAB_ALL, TAB_ALL.equals(current));
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                if (mController != null) {
                    // The tag is the string given to addTab, so the controller receives "1" or
                    // "0".
                    mController.onTabChange(String.valueOf(tag));
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });
        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goFilter();
                }
            }
        });
        mTvChanceMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goChanceMarket();
                }
            }
        });
        mTvSeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onSEOClick();
                }
            }
        });
        mTvTurnOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.showTurnOverInfo();
                }
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter wrapAdapter) {
        super.iniRefreshView(wrapAdapter);
        refreshView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // Every NewClueBean row is forwarded; data of any other type is ignored.
                if (mController != null && data instanceof NewClueBean) {
                    mController.itemClick((NewClueBean) data);
                }
            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter gets the same controller as the view's own clicks.
        return new ChanceManageAdapter(mContext, mController);
    }

    /**
     * Controller of the list. Besides what WrapListInterface declares, it handles row taps, the
     * tab and entry clicks and the row actions follow, assignStaff and callPhone. It also supplies
     * the list params, the clue process list and the page name.
     */
    public interface ChanceManageInterface extends WrapListInterface {
        void itemClick(NewClueBean bean);

        void onSEOClick();

        void onTabChange(String value);

        void goChanceMarket();

        void goFilter();

        void follow(NewClueBean bean);

        void showTurnOverInfo();

        void assignStaff(NewClueBean bean);

        void callPhone(NewClueBean bean);

        void goSearch();

        void goSaleCarServiceDetail();

        List<ClueStateBean> getClueProcessList();

        void onBack();

        /**
         * Read in initView to pick the starting tab, so it must be ready before the view is
         * initialized.
         */
        NewClueListParams getListParams();

        String getPageName();
    }
}
