/*
 * Builds the limit-time discount list screen on a pop-menu list base: a top bar with back and add
 * actions, a status tab filter, and the refreshable list of LimitTimeDiscountCellView rows. Every
 * listener forwards to the LimitTimeDiscountListInterface controller and reads the mController
 * field when it fires, not when it is registered. A null controller therefore simply swallows the
 * event. Tabs report their string key through onTabClick, rows through itemClick and pop-menu
 * picks through onPopMenuClick. Both the empty-state button and the add icon lead to
 * goCreateActivityCar.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.CSRecyclerViewAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.market.bean.LimitTimeDiscountCarBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class LimitTimeDiscountListView extends
        BaseWrapPopMenuListView<LimitTimeDiscountCarBean, LimitTimeDiscountCellView> {

    LimitTimeDiscountListInterface mController;
    @FindView(R.id.tb_title)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;

    public LimitTimeDiscountListView(Context context, LimitTimeDiscountListInterface controller) {
        super(context, R.layout.activity_base_list, controller);
        // The listeners check this field when an event fires, so an event arriving while it is
        // still null is dropped rather than failing.
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilter();
    }

    /**
     * Adds a 10dp gap between rows and styles the empty state. Row clicks reach itemClick only for
     * LimitTimeDiscountCarBean beans.
     */
    @Override
    public void iniRefreshView(AbsWrapListAdapter controller) {
        super.iniRefreshView(controller);
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        getRefreshView().setEmptyTextSize(mContext.getResources().getDimension(R.dimen.ucui_dp_16));
        // The empty text says the user has not joined any activity yet, with a "go add" button.
        // That button shares the goCreateActivityCar path with the top bar's add icon.
        getRefreshView().setEmptyText("您现在还没有参与活动", "去添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null)
                    return;
                mController.goCreateActivityCar();
            }
        });
        getRefreshView().setOnItemClickListener(new CSRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position, Object bean) {
                if(mController!=null&&bean instanceof LimitTimeDiscountCarBean){
                    mController.itemClick((LimitTimeDiscountCarBean) bean);
                }
            }
        });
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.limit_time_discount));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null)
                    return;
                mController.onBack();
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_black_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null)
                    return;
                mController.goCreateActivityCar();
            }
        });
    }

    /**
     * Five tabs pair a label with a string key: All "0" (selected at start), Not started "10", In
     * progress "20", Cancelled "30", Ended "40". Selecting a tab sends String.valueOf of its key
     * to onTabClick; unselecting does nothing.
     */
    private void initTabFilter() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.setBackgroundResource(R.color.ColorWhite);
        mTabFilter.setTabMode(0);
        mTabFilter.setSelectedTabIndicatorMode(1);
        mTabFilter.setSelectedTabIndicatorHeight(UIUtil.dip2px(2));
        mTabFilter.setSelectedTabIndicatorColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
        mTabFilter.setTabTextMultiLineSize(16);
        mTabFilter.autoFillWidth(true);
        mTabFilter.addTab("全部", "0", true);
        mTabFilter.addTab("未开始", "10");
        mTabFilter.addTab("进行中", "20");
        mTabFilter.addTab("已取消", "30");
        mTabFilter.addTab("已结束", "40");
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object data) {
                if (mController != null) {
                    mController.onTabClick(String.valueOf(data));
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object data) {

            }
        });
    }

    /**
     * Forwards a pop-menu choice, with its data and position, to the controller.
     */
    @Override
    public void onPopMenuClick(View view, Object data, int position) {
        if (mController == null)
            return;
        mController.onPopMenuClick(data, position);
    }

    /**
     * Callbacks used by both the list screen and its row cells; LimitTimeDiscountCellView calls
     * openOperation when its operation icon is tapped.
     */
    public static interface LimitTimeDiscountListInterface extends WrapListInterface {
        void itemClick(LimitTimeDiscountCarBean data);

        void onBack();

        void goCreateActivityCar();

        void onTabClick(String tapData);

        void openOperation(View view, LimitTimeDiscountCarBean data);

        void onPopMenuClick(Object data, int position);
    }
}
