/*
 * Shows an overview list of ad plans with a top bar, a create button and a filter bar with a
 * brand/series tab and a price tab. The brand tab closes any popup and asks the listener to choose
 * a series. The price tab opens a popup grid of fixed price ranges; the grid is built once and
 * reused, so the checked choice survives reopening. mCurrentType records which tab was tapped
 * last: setTabText uses it as the tab index, and it is reset to -1 when the popup closes. Choosing
 * a price checks only that entry, retitles the tab and reports the bean to the listener.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.view.View;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.AHRefreshLayout;
import com.melrilio.ahuikit.pull2refresh.DividerItemDecoration;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.griditemfilter.FilterItemGridAdapter;
import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;
import com.melrilio.autotradercloud.customer_loans.bean.LoanApplyStatus;
import com.melrilio.autotradercloud.market.adapter.PrecisionMarketingListAdapter;
import com.melrilio.autotradercloud.market.bean.CarAdPlanListItemBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准营销 概览列表
 */

public class PrecisionMarketingListView extends BaseWrapListView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.iv_customer_create)
    private UCDrawableTextView mNewTV;

    @FindView(R.id.tab_filter_bar)
    private ATCTabFilterBar mATCTabFilterBar;

    /**
     * Package-private; every handler in this view null-checks it before calling.
     */
    PrecisionMarketingListViewListener mListener;

    /**
     * Created on the first tap of the price tab and then kept, so the checked flags in its list
     * persist between openings.
     */
    private FilterItemGridAdapter mPriceAdapter;

    @FindView(R.id.popMenuLayout)
    private PopMenuLayout mPopMenuLayout;

    /**
     * The tag values double as tab indices because the tabs are added in brand-then-price order,
     * and setTabText relies on this when it passes mCurrentType to getTabAt.
     */
    private final int TAG_BRAND = 0;
    private final int TAG_PRICE = 1;


    /**
     * A value of -1 means no tab's popup is open; any other value is the tag of the last tapped
     * tab.
     */
    private int mCurrentType = -1;

    public PrecisionMarketingListView(Context context, PrecisionMarketingListViewListener listener) {
        super(context, R.layout.activity_precision_marketing_list, listener);
        this.mListener = listener;

        initView();
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1);
        // Leaves a 10dp gap between list items.
        dividerItemDecoration.setHeight(UIUtil.dip2px(10));
        refreshView.addItemDecoration(dividerItemDecoration);

        refreshView.setEmptyText("暂无数据");
        refreshView.setOnItemClickListener(new AHRefreshLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View arg0, final Object object, int arg2) {
                if (mListener != null) {
                    // The click object is cast to CarAdPlanListItemBean, so an item of any other
                    // type would throw ClassCastException here.
                    mListener.onItemClick((CarAdPlanListItemBean) object);
                }
            }
        });
        mNewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onNew();
                }
            }
        });
        mATCTabFilterBar.addTab("品牌车系", TAG_BRAND, false, false);
        mATCTabFilterBar.addTab("价格", TAG_PRICE, true, false);

        mATCTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object object) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object object) {
                // When a tab loses selection, its title arrow is turned back to the closed state.
                ATCTabItem item = (ATCTabItem) tab.getCustomView();
                if (null != item) {
                    item.updateTitleArrowState(false);
                }

            }
        });
        mPopMenuLayout.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object object, int index) {
                // Stays empty unless the price popup was the one open, in which case it becomes
                // the chosen label.
                String priceText = "";
                if (mCurrentType == TAG_PRICE) {
                    if (null != mPriceAdapter && null != mPriceAdapter.getList()) {
                        List list = mPriceAdapter.getList();
                        // Unchecking the whole list first makes the choice single-select, so only
                        // the tapped entry ends up checked.
                        for (Object obj : list) {
                            ((PriceListItemBean) obj).setChecked(false);
                        }
                    }

                    PriceListItemBean bean = (PriceListItemBean) object;
                    bean.setChecked(true);
                    // the first item is "no limit", so the tab falls back to its default title
                    priceText = index == 0 ? "价格" : (bean.getName());
                    if (null != mListener) {
                        mListener.onSelectedPrice(bean);
                    }
                }
                // Runs before closePopMenu, while mCurrentType still names the price tab; the
                // close-state listener is what resets it to -1.
                setTabText(priceText, false);
                closePopMenu();
            }
        });
        mPopMenuLayout.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                // On close, every tab's arrow and selected state are cleared and mCurrentType is
                // reset, so the next price tap opens the popup instead of toggling it shut.
                if (!isOpen) {
                    for (int i = 0; i < mATCTabFilterBar.getTabCount(); i++) {
                        ATCTabLayout.Tab tab = mATCTabFilterBar.getTabAt(i);
                        if (tab != null) {
                            ATCTabItem view = (ATCTabItem) tab.getCustomView();
                            if (null != view) {
                                view.updateTitleArrowState(false);
                                view.setSelected(false);
                            }
                        }
                    }
                    mCurrentType = -1;
                }
            }
        });
    }

    /**
     * Retitles the tab at index mCurrentType. It returns without change if the text is null, if no
     * tab exists at that index, or if the tab has no custom view.
     */
    public void setTabText(String text, boolean ischeck) {
        if (null == text) {
            return;
        }
        ATCTabLayout.Tab tab = mATCTabFilterBar.getTabAt(mCurrentType);
        if (tab == null) {
            return;
        }
        ATCTabItem item = (ATCTabItem) tab.getCustomView();
        if (null == item) {
            return;
        }
        item.setText(text);
        item.setSelected(ischeck);
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new PrecisionMarketingListAdapter(mContext, mListener);
    }

    private void onTabClick(ATCTabLayout.Tab tab) {
        // The tag must be an Integer, since both it and the switch unbox it to int.
        int type = (int) tab.getTag();
        ATCTabItem item = (ATCTabItem) tab.getCustomView();
        if (null != item) {
            item.updateTitleArrowState(true);
        }

        switch ((int) tab.getTag()) {
            case TAG_BRAND:
                closePopMenu();
                if (mListener != null) {
                    mListener.onSelectedSeries();
                }
                break;
            case TAG_PRICE:
                // A second tap on the price tab while its popup is open closes the popup. The
                // early return skips the mCurrentType update, leaving the reset to the close
                // listener.
                if (mCurrentType == type) {
                    closePopMenu();
                    return;
                }
                if (mPriceAdapter == null) {
                    mPriceAdapter = new FilterItemGridAdapter();
                    mPriceAdapter.setList(getPriceList());
                }
                // If no LoanApplyStatus is checked, ALL is checked before the popup is shown.
                if (LoanApplyStatus.getChecked() == null) {
                    LoanApplyStatus.ALL.checked();
                }
                mPopMenuLayout.setAdapter(mPriceAdapter);
                mPopMenuLayout.showPopMenu(mATCTabFilterBar);
                break;
        }

        // Recorded after the switch, so a brand tap also sets mCurrentType to TAG_BRAND even
        // though no popup opens for it.
        mCurrentType = (int) tab.getTag();
    }

    public void closePopMenu() {
        if (mPopMenuLayout != null) {
            mPopMenuLayout.close();
        }
    }

    /**
     * Bounds follow the labels. The first entry (0,0, "不限") is checked by default and is the
     * index-0 "no limit" case, and the last entry uses 0 as its max because its label has no upper
     * bound.
     */
    private List<PriceListItemBean> getPriceList() {
        List<PriceListItemBean> list = new ArrayList<>();
        list.add(new PriceListItemBean(0, 0, "不限", true));
        list.add(new PriceListItemBean(0, 3, "0-3万", false));
        list.add(new PriceListItemBean(3, 5, "3-5万", false));
        list.add(new PriceListItemBean(5, 8, "5-8万", false));
        list.add(new PriceListItemBean(8, 10, "8-10万", false));
        list.add(new PriceListItemBean(10, 15, "10-15万", false));
        list.add(new PriceListItemBean(15, 20, "15-20万", false));
        list.add(new PriceListItemBean(20, 30, "20-30万", false));
        list.add(new PriceListItemBean(30, 50, "30-50万", false));
        list.add(new PriceListItemBean(50, 100, "50-100万", false));
        list.add(new PriceListItemBean(100, 0, "100万以上", false));
        return list;
    }

    public interface PrecisionMarketingListViewListener extends WrapListInterface {

        void onItemClick(CarAdPlanListItemBean object);

        void onManage(CarAdPlanListItemBean object);

        void onNew();

        void onBack();

        void goQuestionExplain();

        void onSelectedPrice(PriceListItemBean bean);

        void onSelectedSeries();
    }

    /**
     * Not static, so each bean is tied to a view instance; getPriceList creates them from inside
     * the view.
     */
    public class PriceListItemBean implements IGridFilterItemBean {
        private int priceMin;
        private int priceMax;
        private String title;
        /**
         * Read by the grid through isChecked; the popup handler keeps at most one bean in the
         * shared list set to true.
         */
        private boolean checked = false;

        public PriceListItemBean(int min, int max, String title, boolean checked) {
            this.priceMax = max;
            this.priceMin = min;
            this.title = title;
            this.checked = checked;

        }

        @Override
        public String getName() {
            return title;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        public int getPriceMax() {
            return priceMax;
        }

        public void setPriceMax(int priceMax) {
            this.priceMax = priceMax;
        }

        public int getPriceMin() {
            return priceMin;
        }

        public void setPriceMin(int priceMin) {
            this.priceMin = priceMin;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
