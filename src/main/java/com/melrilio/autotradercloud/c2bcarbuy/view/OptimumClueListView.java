/*
 * Builds a pull-to-refresh list screen of WeChatShopCarBean rows under a titled top bar and a
 * two-tab filter bar, and forwards user actions to an OptimumClueListInterface controller.
 * initView runs the parent setup first, then configures the top bar and the tabs. iniRefreshView
 * adds 12dp spacing between items. Selecting a tab tells the controller to open the brand selector
 * or the advanced filter, and then hides the pop menu. setHasFilterParams and setTabCarBrandText
 * let the controller show its current filter state on tab 1 and tab 0.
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
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.c2bcarbuy.bean.WeChatShopCarBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class OptimumClueListView extends BaseWrapPopMenuListView<WeChatShopCarBean, OptimumClueCellView> {

    /**
     * Tab values given to addTab and handed back as the Object in onTabSelected. Tabs are added in
     * this order, so each value also equals the tab's index for getTabAt.
     */
    private static final int FILTER_CAR_BRAND = 0;
    private static final int FILTER_MORE = 1;

    /**
     * The same object is passed to super, but it is kept here with its own type so back, goFilter
     * and showCarBrandSelector can be called.
     */
    private OptimumClueListInterface mController;

    @FindView(R.id.title_TB)
    private TopBar mTopBar;
    @FindView(R.id.tabFilterBar)
    private ATCTabFilterBar mTabFilter;

    public OptimumClueListView(LayoutInflater inflater, ViewGroup parent, OptimumClueListInterface controller) {
        super(inflater, parent, R.layout.layout_simple_list, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilter();
    }

    private void initTopBar() {
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTitle("优选收车线索");
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back click is ignored when no controller was supplied.
                if (mController != null) {
                    mController.back();
                }
            }
        });
    }

    private void initTabFilter() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab(mContext.getString(R.string.brand_spec), FILTER_CAR_BRAND, true, false);
        mTabFilter.addTab(mContext.getString(R.string.more_filter), FILTER_MORE, true, false);
        mTabFilter.setBackgroundResource(R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object o) {
                // The value is the Integer passed to addTab above and is compared to the int
                // constants by unboxing.
                Integer type = (Integer) o;
                if (type == FILTER_MORE) {
                    mController.goFilter();
                    // The literal 1 is the FILTER_MORE value. The pop menu is hidden after the
                    // controller has been told to open the filter page.
                    updateTabFilterByType(1);
                    hidePopMenu();
                } else if (type == FILTER_CAR_BRAND) {
                    mController.showCarBrandSelector();
                    // The literal 0 is the FILTER_CAR_BRAND value, used the same way as in the
                    // branch above.
                    updateTabFilterByType(0);
                    hidePopMenu();
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // UIUtil.dip2px turns the 12dp gap into pixels before it is handed to the refresh view.
        refreshView.addItemSpace(mContext, UIUtil.dip2px(12), true, false);
    }

    /**
     * description 设置筛选条件标记
     *
     * @param isSelected
     */
    public void setHasFilterParams(boolean isSelected) {
        // Each guard turns the call into a silent no-op when the bar, the tab or its custom view
        // is not there yet, for example before initView has added the tabs.
        if (mTabFilter == null) {
            return;
        }
        // Index 1 is the "more filter" tab, because it is the second tab added in initTabFilter.
        ATCTabLayout.Tab tab = mTabFilter.getTabAt(1);
        if (tab == null) {
            return;
        }
        ATCTabItem view = (ATCTabItem) tab.getCustomView();
        if (view == null) {
            return;
        }
        view.setSelected(isSelected);
        view.updateTitleArrowState(false);
    }

    /**
     * description 设置品牌车型
     *
     * @param brandSpecText
     */
    public void setTabCarBrandText(String brandSpecText) {
        if (mTabFilter == null) {
            return;
        }
        // Index 0 is the brand/spec tab, the first one added. The given text replaces its label.
        ATCTabLayout.Tab tab = mTabFilter.getTabAt(0);
        if (tab == null) {
            return;
        }
        ATCTabItem view = (ATCTabItem) tab.getCustomView();
        if (view == null) {
            return;
        }
        view.setText(brandSpecText);
    }

    /**
     * The controller contract on top of the pop-menu list contract. The three methods that take an
     * entity receive the WeChatShopCarBean of a single row.
     */
    public interface OptimumClueListInterface extends BaseWrapPopMenuListView.WrapPopMenuListInterface {
        /**
         * 返回上一级
         */
        void back();

        /**
         * 展开品牌车型选择列表
         */
        void showCarBrandSelector();

        /**
         * 进入高级筛选页面
         */
        void goFilter();

        /**
         * 再次跟进
         */
        void goAddTrace(WeChatShopCarBean entity);

        /**
         * 办理记录
         *
         * @param entity
         */
        void goTraceRecord(WeChatShopCarBean entity);

        /**
         * 拨打电话
         *
         * @param entity 收车线索实体
         */
        void callPhone(WeChatShopCarBean entity);
    }
}
