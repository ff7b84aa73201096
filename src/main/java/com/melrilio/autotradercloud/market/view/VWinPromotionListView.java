/*
 * List screen for V-win promotions, built on the pop-menu list view with a two-tab filter bar. The
 * top bar shows the title, forwards back to onBack and uses an add icon to call
 * createVWinPromotion. The status tab opens the inherited pop menu anchored on mLine. The
 * more-filters tab asks the controller to open its filter screen and closes any open pop menu.
 * setHasFilterParams shows through the more-filters tab's selected state whether custom filters
 * are active.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.car_video.view.VWinPromotionCellView;
import com.melrilio.autotradercloud.market.bean.VWinPromotionBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

/**
 * V赢推广列表
 */
public class VWinPromotionListView extends BaseWrapPopMenuListView<VWinPromotionBean, VWinPromotionCellView> {

    /**
     * These values are both the tab tags and the tab positions: setHasFilterParams looks up
     * getTabAt(FILTER_MORE), which finds the right tab only while the tabs are added in this
     * order.
     */
    public static final int FILTER_STATUS = 0;
    public static final int FILTER_MORE = 1;
    private VWinPromotionListInterface mController;
    /**
     * Anchor view passed to onTabClick when the status pop menu opens.
     */
    @FindView(R.id.line)
    private View mLine;
    @FindView(com.melrilio.autotradercloud.R.id.top_bar)
    private TopBar mTopBar;

    public interface VWinPromotionListInterface extends WrapPopMenuListInterface {
        void goCarInfo(VWinPromotionBean bean);

        void goVideoDetail(VWinPromotionBean bean);

        void goPromotionReport(VWinPromotionBean bean);

        void goCancelPromotion(VWinPromotionBean bean);

        void onBack();

        void goFilter();

        void createVWinPromotion();
    }

    public VWinPromotionListView(Context context, VWinPromotionListInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_base_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();

        initTopBar();

        initTabFilterBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter absWrapListAdapter) {
        super.iniRefreshView(absWrapListAdapter);
        // Puts 10dp of spacing between list items.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10.0F));
        getRefreshView().setEmptyImage(0);
        getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr
                .ucui_color_13));
        getRefreshView().setEmptyTextSize(UIUtil.dip2px(16.0F));
        // Empty message: "you have no related V-win promotions yet".
        getRefreshView().setEmptyText("您还没有相关的V赢推广", null, null);
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(com.melrilio.autotradercloud.R.string.v_win_promotion));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        // The right-hand add icon starts creating a new promotion.
        mTopBar.addRightFunction(com.melrilio.autotradercloud.R.drawable.icon_black_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null) return;
                mController.createVWinPromotion();
            }
        });
    }

    private void initTabFilterBar() {
        // The inherited filter bar is made visible here and filled with this screen's two tabs.
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab("推广状态", FILTER_STATUS, true, false);
        mTabFilter.addTab("更多筛选", FILTER_MORE, true, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // Tags are the Integer FILTER_ values given to addTab; any other tag type would
                // throw ClassCastException.
                int type = (Integer) tag;
                if (type == FILTER_MORE) {
                    // Order: the controller opens the filter screen, the tab display is updated
                    // for FILTER_MORE, and any open status pop menu is closed so the two never
                    // show together.
                    mController.goFilter();
                    updateTabFilterByType(FILTER_MORE);
                    hidePopMenu();
                } else {
                    // Any tab other than more-filters goes to the base handling, which opens the
                    // pop menu below mLine.
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {

            }
        });

    }

    /**
     * 是否有自定义条件筛选
     */
    public void setHasFilterParams(boolean hasAdvFilterParams) {
        // Does nothing before the filter bar is bound, or when the tab or its custom view is
        // missing.
        if (mTabFilter != null) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(FILTER_MORE);
            if (tab == null) return;
            ATCTabItem item = (ATCTabItem) tab.getCustomView();
            if (item == null) return;
            // Selected means custom filters are active; the title arrow is reset to its collapsed
            // state at the same time.
            item.setSelected(hasAdvFilterParams);
            item.updateTitleArrowState(false);
        }
    }
}
