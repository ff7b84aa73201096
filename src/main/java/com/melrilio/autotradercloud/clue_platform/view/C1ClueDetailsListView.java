/*
 * Screen view for the C1 clue details list, built on the pop-menu list base. It adds a top bar, a
 * list head with total consumption and average price captions, and a two-tab filter bar. The
 * constructor stores the controller and then runs initView, which hides the head and wires back
 * navigation, pull distance and tab selection. The controller is also handed to the adapter
 * created by initAdapter. Callers show the head later through setIsShowListHead, and pulling the
 * list also toggles the head's bottom line.
 */
package com.melrilio.autotradercloud.clue_platform.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.clue_platform.adapter.C1ClueDetailsListAdapter;
import com.melrilio.autotradercloud.clue_platform.bean.C1ClueDetailsBean;
import com.melrilio.autotradercloud.clue_platform.model.C1Model;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

public class C1ClueDetailsListView extends BaseWrapPopMenuListView {

    /**
     * These values match the tags passed to addTab, so a tab's tag selects the branch taken in
     * onTabSelected.
     */
    protected static final int FILTER_ORDER = 0;//筛选
    protected static final int FILTER_TIME = 1;//筛选

    public interface C1ClueDetailsListViewListener extends BaseWrapPopMenuListView.WrapPopMenuListInterface {
        void onBack();

        void goFilterPage();

        void onClueNumClick(C1ClueDetailsBean pCueListPlatformBean);
    }

    private C1ClueDetailsListViewListener mController;

    @FindView(com.melrilio.autotradercloud.R.id.atc_top_bar)
    private TopBar mTopBar;
    @FindView(com.melrilio.autotradercloud.R.id.ll_list_head)
    private LinearLayout mLlListHead;
    @FindView(com.melrilio.autotradercloud.R.id.tv_total_consumption)
    private TextView mTvTotalConsumption;
    @FindView(com.melrilio.autotradercloud.R.id.tv_average_price)
    private TextView mTvAveragePrice;
    /**
     * Unlike the other fields, this id comes from the R class imported at the top of the file, not
     * from the app's own R.
     */
    @FindView(R.id.line)
    private View mLine;
    @FindView(com.melrilio.autotradercloud.R.id.line_two)
    private View mLineTwo;

    public C1ClueDetailsListView(Context context, C1ClueDetailsListViewListener wrapListInterface) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_c1clue_details_list, wrapListInterface);
        mController = wrapListInterface;
        // The superclass constructors only bind the views; initView runs once, here.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The head and its bottom line start hidden until setIsShowListHead is called.
        mLlListHead.setVisibility(View.GONE);
        mLineTwo.setVisibility(View.GONE);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
        //listView滚动监听
        getRefreshView().setOnPullDistanceListener(new AHRefreshLayout.OnPullDistanceListener() {
            @Override
            public void onPullDistance(int distance) {
                // Any pull above 0 shows the head's bottom line and a pull of 0 hides it, whether
                // or not setIsShowListHead has shown the head.
                setIsShowListHeadBottomLine(distance > 0);
            }
        });
        initTabFilterBar();
        mTvTotalConsumption.setText(String.format("总消费(%s)", C1Model.getPriceUnit()));
        mTvAveragePrice.setText(String.format("均价(%s)", C1Model.getPriceUnit()));
    }

    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab("线索创建时间近-远", 0, true, false);
        mTabFilter.addTab("创建时间", 1, true, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The tag is the int given to addTab, unboxed here. Index 1 opens the filter page
                // and updates the tab bar with type 1; any other index falls back to the base
                // onTabClick with mLine.
                int index = (int) tag;
                if (index == FILTER_TIME) {//筛选
                    mController.goFilterPage();
                    updateTabFilterByType(1);
                    hidePopMenu();
                } else {
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter absWrapListAdapter) {
        super.iniRefreshView(absWrapListAdapter);
        // Item spacing of 0, plus the empty-state image and text, are applied after the base has
        // set up the refresh view with the adapter.
        getRefreshView().addItemSpace(mContext, 0);
        getRefreshView().setEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        getRefreshView().setEmptyText("暂无数据");
    }

    @Override
    public void setDataSource(BaseWrapList baseWrapList) {
        super.setDataSource(baseWrapList);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new C1ClueDetailsListAdapter(mContext, mController);
    }

    /**
     * 设置是否显示列表头部
     */
    public void setIsShowListHead(boolean isShl) {
        // Showing the head also shows its bottom line, and hiding the head hides the line.
        mLlListHead.setVisibility(isShl ? View.VISIBLE : View.GONE);
        setIsShowListHeadBottomLine(isShl);
    }

    /**
     * 设置是否显示列表头部的line
     */
    private void setIsShowListHeadBottomLine(boolean isShl) {
        mLineTwo.setVisibility(isShl ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposes the inherited tab filter bar so callers can change its tabs.
     */
    public ATCTabFilterBar getTabFilter() {
        return mTabFilter;
    }
}
