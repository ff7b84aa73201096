/*
 * Shows a pull-to-refresh list of WeChat shop car entries beneath a top bar and seven status tabs.
 * Each tab carries a string code, which onTabChange sends to the controller when the tab is
 * selected. initView wires the back button and builds the tabs. initAdapter gives the list adapter
 * the same controller, so row actions reach it as well. setCurrentShowTab selects a tab by its
 * position.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.c2bcarbuy.adapter.WeChatShopCarAdapter;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class WeChatShopCarListView extends BaseWrapListView {
    /**
     * The same object is passed to super, but it is kept here with its own type for onBack,
     * onTabChange and the adapter.
     */
    private WeChatShopCarListInterface mController;

    @FindView(R.id.title_TB)
    private TopBar mTopBar;
    @FindView(R.id.tabFilterBar)
    private ATCTabFilterBar mTabFilter;

    public WeChatShopCarListView(LayoutInflater inflater, ViewGroup parent, WeChatShopCarListInterface controller) {
        super(inflater, parent, R.layout.fragment_wechatshop_list, controller);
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
        initTabFilter();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds a 5dp gap between list items, converted to pixels.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(5), false, false);
    }

    private void initTabFilter() {
        // Enabled before any tabs are added.
        mTabFilter.autoFillWidth(true);
        // The second argument is the tab value passed to onTabSelected. The first tab uses an
        // empty string and the others use numeric codes held as strings. Tab indices 0 to 6 follow
        // the order of these calls.
        mTabFilter.addTab("全部车源", "");
        mTabFilter.addTab("未联系", "5");
        mTabFilter.addTab("已查看电话", "12");
        mTabFilter.addTab("约看车", "17");
        mTabFilter.addTab("已看车", "20");
        mTabFilter.addTab("战败", "34");
        mTabFilter.addTab("已收购", "35");
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tabValue) {
                if (mController != null) {
                    // The cast holds because every value added above is a String.
                    mController.onTabChange((String) tabValue);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter gets the controller that the row-level methods below are called on.
        return new WeChatShopCarAdapter(mContext, mController);
    }

    /**
     * The four methods that take an entity receive the WeChatShopCarBean of a single row.
     */
    public interface WeChatShopCarListInterface extends BaseWrapListView.WrapListInterface {
        void onBack();

        void onTabChange(String tabValue);

        void callPhone(WeChatShopCarBean entity);

        void goTraceRecord(WeChatShopCarBean entity);

        void goTrace(WeChatShopCarBean entity);

        void showMobileNumber(WeChatShopCarBean entity);
    }

    public void setCurrentShowTab(int index) {
        // An index at or beyond the tab count falls back to 0, the first tab. For example, with 7
        // tabs an index of 9 selects tab 0. A negative index is passed through unchanged.
        if (index >= mTabFilter.getTabCount()) {
            index = 0;
        }
        mTabFilter.setCurrentItem(index);
    }
}
