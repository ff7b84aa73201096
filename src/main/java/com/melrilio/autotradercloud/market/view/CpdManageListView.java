/*
 * Builds the quick-recommend management screen on BaseWrapPopMenuListView: a top bar with back and
 * add-car actions, a two-tab filter bar, a list of CpdManageListItemCellView cards and a separate
 * no-data panel. User actions go to the CpdManageListViewListener given to the constructor, which
 * the base class also receives. The "更多筛选" tab opens a filter page in place of a menu.
 * setDataSource uses the first page to decide whether the list or the no-data panel is shown.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.market.bean.CpdBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * Description: 快捷推荐管理列表 View
 */
public class CpdManageListView extends BaseWrapPopMenuListView<CpdBean, CpdManageListItemCellView> {
    @FindView(R.id.tp_bar)
    private TopBar mTopBar;
    private CpdManageListViewListener mController;
    @FindView(R.id.iv_no_data)
    private ImageView mIvNoData;
    @FindView(R.id.ll_no_data)
    private LinearLayout mLlNoData;
    @FindView(R.id.line)
    private View mLine;

    public CpdManageListView(Context context, CpdManageListViewListener controller) {
        super(context, R.layout.activity_cpd_manage_list, controller);
        // The listener is also kept here before initView runs, because the top bar and
        // empty-button handlers read mController when clicked and do nothing while it is null.
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilterBar();
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
        mTopBar.addRightFunction(mContext.getString(R.string.cpd_add_car), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onAddCar();
            }
        });
    }

    private void initTabFilterBar() {
        // The int tags are handed back as the tag in onTabSelected. The order matters because
        // setHasFilterParams reads index 1 as the "更多筛选" tab.
        mTabFilter.addTab("推广状态", FILTER_STATUS, true, false);
        mTabFilter.addTab("更多筛选", FILTER_MORE, true, false);
        this.mTabFilter.setBackgroundResource(R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The "more" tab opens the filter page, marks the tab as having filters and closes
                // any pop menu. Any other tab is passed to the base onTabClick, anchored at mLine.
                if (((Integer) tag).intValue() == FILTER_MORE) {
                    mController.goFilterPage();
                    setHasFilterParams(true);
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

    protected static final int FILTER_STATUS = 0;
    protected static final int FILTER_MORE = 1;

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Adds a 10dp gap between cards and clears the status layout's background.
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        getRefreshView().getStatusLayout().setBackgroundColor(
                mContext.getResources().getColor(R.color.transparent));
    }

    /**
     * 是否设置筛选参数
     *
     * @param hasFilterParams 是否设置
     */
    public void setHasFilterParams(boolean hasFilterParams) {
        if (mTabFilter != null) {
            // Index 1 is "更多筛选" because of the order the tabs are added in initTabFilterBar. The
            // method returns quietly if the tab or its custom view is missing.
            ATCTabLayout.Tab filterTypeTab = mTabFilter.getTabAt(1);
            if (filterTypeTab == null) {
                return;
            }
            ATCTabItem tabItemView = (ATCTabItem) filterTypeTab.getCustomView();
            if (tabItemView == null) {
                return;
            }
            tabItemView.setSelected(hasFilterParams);
        }
    }

    public void setDataSource(BaseWrapList dataSource, String pageIndex) {
        // The tab bar is shown for every page first, and the first-page branch below may hide it
        // again.
        super.setDataSource(dataSource);
        setTabFilterVisible(true);
        // Only page "0" switches layouts. Example: page "0" with no items hides the tab bar and
        // the list and shows mLlNoData, while page "1" with no items changes nothing here.
        if ("0".equals(pageIndex)) {
            if (dataSource.data != null && dataSource.data.size() > 0) {
                setTabFilterVisible(true);
                getRefreshView().setEmptyImage(R.drawable.icon_no_data);
                // The list's own empty state, text plus a "去添加" button, is set up here even though
                // this page has items.
                setEmptyText(mContext.getString(R.string.cpd_manage_list_empty), "去添加");
                getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
                getRefreshView().setEmptyTextSize(UIUtil.dip2px(16));
                mLlNoData.setVisibility(View.GONE);
                getRefreshView().setVisibility(View.VISIBLE);
            } else {
                setTabFilterVisible(false);
                // The list's built-in empty state is cleared because the separate mLlNoData panel
                // takes its place.
                getRefreshView().setEmptyImage(0);
                getRefreshView().setEmptyText("", "", null);
                mLlNoData.setVisibility(View.VISIBLE);
                //灰度开关打开时显示正常图，关闭时显示灰色图
                AppGrayReleaseManage.checkModuleOpen(AppGrayReleaseKey.CPD_OPEN).subscribe(isOPen -> {
                    if (isOPen) {
                        mIvNoData.setImageResource(R.drawable.bg_cpd_list);
                    } else {
                        mIvNoData.setImageResource(R.drawable.bg_cpd_list_gray);
                    }
                });

                getRefreshView().setVisibility(View.GONE);
            }
        }

    }

    private void setTabFilterVisible(boolean visible) {
        if (mTabFilter == null) {
            return;
        }
        mTabFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmptyText(String text, String btnText) {
        // A null text leaves the empty state untouched. Otherwise its button calls onEmptyBtnClick
        // when a controller is set.
        if (text != null) {
            getRefreshView().setEmptyText(text, btnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mController == null) {
                        return;
                    }
                    mController.onEmptyBtnClick();
                }
            });
        }
    }

    /**
     * Called by this view for the top bar, tabs and empty button, and by each list card for its
     * per-item actions.
     */
    public interface CpdManageListViewListener extends WrapPopMenuListInterface {
        void onBack();

        void onAddCar();

        void onManageCpdReport(CpdBean data);

        void onParamsCpdReport(CpdBean data);

        void onCarDetails(CpdBean data);

        void onCpdRefresh(CpdBean data);

        void onCpdCancel(CpdBean data);

        void goFilterPage();

        void onEmptyBtnClick();

    }
}
