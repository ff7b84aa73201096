/*
 * Builds the priority-top list screen on BaseWrapPopMenuListView, with PriorityTopCellView rows, a
 * top bar holding a tap-only search box and an add button, a two-tab filter bar, and a list header
 * with a result count and a daily-budget line with an edit link. User actions go to
 * PriorityTopListInterface. The tabs share state through mCurrentFilterType: the status tab
 * toggles a pop menu filled with controller data, the brand tab always asks the controller for its
 * selector, and closing the pop menu resets the type and clears tab highlighting.
 * setHeaderBudgetText and setFilterTabTitle let the controller update the header and tab labels
 * later.
 */
package com.melrilio.autotradercloud.market.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.market.bean.PriorityTopInfoBean;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.ucocr.R;

public class PriorityTopListView extends BaseWrapPopMenuListView<PriorityTopInfoBean, PriorityTopCellView> {

    /**
     * Stored as the tabs' tags and compared with mCurrentFilterType in onTabClick.
     */
    private static final int FILTER_PRIORITY_TYPE = 0;//优先置顶类型
    private static final int FILTER_CAR_BRAND = 1;//品牌车型

    /**
     * Filter whose tab was last handled; -1 means none, and it is set back to -1 whenever the pop
     * menu closes.
     */
    private int mCurrentFilterType = -1;

    @FindView(com.melrilio.autotradercloud.R.id.topbar)
    private TopBar mTopBar;
    private ATCSearchBar mSearchBar;
    @FindView(com.melrilio.autotradercloud.R.id.tab_filter)
    protected ATCTabFilterBar mTabFilter;
    /**
     * Resolved through the imported R of the ucocr package, unlike the fully qualified
     * autotradercloud resources elsewhere; it anchors the status pop menu.
     */
    @FindView(R.id.line)
    private View mLine;
    /**
     * Created in initHeaderView, so it is null until iniRefreshView has run.
     */
    private TextView mTvHeaderbudget;

    PriorityTopListInterface mController;

    public PriorityTopListView(Context context, PriorityTopListInterface controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_base_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        // Base setup runs first; initTopBar and initTabFilterBar then use mTopBar and mTabFilter,
        // which must be bound by that point.
        super.initView();
        initTopBar();
        initTabFilterBar();
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // The header is built after the base refresh view because it configures getAdapter() and
        // the status layout.
        initHeaderView();
        getRefreshView().getStatusLayout().setEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
        // Goes through the overridden setListEmptyText below, so the message comes out gray at
        // 16dp.
        setListEmptyText("暂无推广中的车源");
        getRefreshView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (mController == null) {
                    return;
                }
                // position is used directly as an index into getDataList().
                mController.itemClick(getDataList().get(position));
            }
        });
    }

    @Override
    protected void initPopMenu() {
        super.initPopMenu();
        // Only the close transition is handled: it resets the title arrow, stores -1 and deselects
        // the tabs, so the next tap on the status tab opens the menu again.
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                if (!isOpen) {
                    mTopBar.updateTitleArrowState(false);
                    mCurrentFilterType = -1;
                    updateCurrentTabFilter();
                }
            }
        });
    }

    @Override
    public void onPopMenuClick(View itemChild, Object obj, int index) {
        if (mController == null) {
            return;
        }
        mController.onPopMenuClick(obj, index);
    }

    /**
     * 更改默认颜色和大小
     *
     * @param text
     */
    @Override
    public void setListEmptyText(CharSequence text) {
        // Colours the whole text ColorGray1 (range 0 to its length) and sets it to 16dp converted
        // to pixels before passing it to the base class.
        SpannableString mSpannableString = StringUtils.highLightText(text,
                mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray1),
                0,
                text.length(),
                null);
        super.setListEmptyText(StringUtils.changePartTextSize(mSpannableString, 0, mSpannableString.length(), UIUtil.dip2px(16)));
    }

    private void initTopBar() {
        // The search bar takes the top bar's title slot between the side views, full width and
        // 45dp high.
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(false);
        mSearchBar.setHintText("车源名称");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);
        // Not focusable but clickable, so the box takes no input itself; a tap calls goSearch.
        mSearchBar.getInputEditText().setFocusable(false);
        mSearchBar.getInputEditText().setClickable(true);
        mSearchBar.setContentPadding(0, 0, 0, 0);
        mSearchBar.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
        mTopBar.setLeftRightColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorBlue));
        // The right-hand text button calls addCar, and like the other handlers it does nothing
        // without a controller.
        mTopBar.addRightFunction(mContext.getString(com.melrilio.autotradercloud.R.string.add_car), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.addCar();
            }
        });
    }

    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        // Tags are Integer constants that onTabClick casts back to int.
        mTabFilter.addTab("推广状态", FILTER_PRIORITY_TYPE, true, false);
        mTabFilter.addTab("品牌车型", FILTER_CAR_BRAND);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab t, Object option) {
                onTabClick(t);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab t, Object option) {

            }
        });
    }

    private void initHeaderView() {
        // The header text starts as a zero-result placeholder; the left-aligned gray header text
        // at size 12 and the transparent status-layout background are set once here.
        getAdapter().setShowHeader(true);
        getAdapter().setHeaderTextColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray3));
        getAdapter().setHeaderTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        getAdapter().setHeaderTextSize(12);
        getAdapter().setHeaderText("共找到0个结果");
        getRefreshView().getStatusLayout().setBackgroundColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.transparent));
        //预算设置
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        //文案
        mTvHeaderbudget = new TextView(mContext);
        mTvHeaderbudget.setText("每日预算：");
        mTvHeaderbudget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mTvHeaderbudget.setTextColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorGray1));
        ll.addView(mTvHeaderbudget);
        //编辑
        TextView modifyBudget = new TextView(mContext);
        modifyBudget.setText(com.melrilio.autotradercloud.R.string.user_account_item_modify);
        modifyBudget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        modifyBudget.setTextColor(mContext.getResources().getColor(com.melrilio.autotradercloud.R.color.ColorBlue));
        modifyBudget.setHeight(UIUtil.dip2px(35));
        modifyBudget.setGravity(Gravity.CENTER);
        modifyBudget.setPadding(UIUtil.dip2px(10), 0, 0, 0);
        ll.addView(modifyBudget);
        modifyBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.goModifySetting();
            }
        });
        getAdapter().setHeaderRightView(ll, null);
    }

    public void setHeaderBudgetText(CharSequence text) {
        // Ignored when called before initHeaderView has created the label.
        if (mTvHeaderbudget != null) {
            mTvHeaderbudget.setText(text);
        }
    }

    /**
     * Only deselects each tab's ATCTabItem, skipping null tabs or custom views, and does nothing
     * when there is no controller.
     */
    public void updateCurrentTabFilter() {
        if (mController == null) {
            return;
        }
        for (int i = 0; i < mTabFilter.getTabCount(); i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            if (tab == null) {
                continue;
            }
            ATCTabItem tabView = (ATCTabItem) tab.getCustomView();
            if (tabView == null) {
                continue;
            }
            tabView.setSelected(false);
        }
    }

    public void setFilterTabTitle(int index, String title) {
        // Returns quietly when the bar is missing or empty, or when the index gives no tab or no
        // ATCTabItem view.
        if (mTabFilter == null || mTabFilter.getTabCount() == 0) {
            return;
        }
        ATCTabLayout.Tab tab = mTabFilter.getTabAt(index);
        if (tab == null) {
            return;
        }
        ATCTabItem view = (ATCTabItem) tab.getCustomView();
        if (view == null) {
            return;
        }
        view.setText(title);
    }


    private void onTabClick(ATCTabLayout.Tab tab) {
        // Tapping the filter already stored hides the menu and leaves mCurrentFilterType as it is,
        // except for the brand tab, which never toggles. Example: a status tap with -1 stored
        // opens the menu and stores 0; a second tap with 0 stored only hides it.
        int currentFilterType = (int) tab.getTag();
        if (currentFilterType == mCurrentFilterType && currentFilterType != FILTER_CAR_BRAND) {
            hidePopMenu();
            return;
        }
        // Every tab is cleared before the chosen one is highlighted; the brand tab is never
        // highlighted.
        updateCurrentTabFilter();
        switch (currentFilterType) {
            case FILTER_PRIORITY_TYPE:
                ATCTabItem tabItemLeft = (ATCTabItem) tab.getCustomView();
                if (tabItemLeft != null) {
                    tabItemLeft.setSelected(true);
                }
                // The menu content is fetched from the controller each time the menu opens.
                showPopMenu(mLine, mController.getPriorityTypeFilterData());
                break;
            case FILTER_CAR_BRAND:
                hidePopMenu();
                if (mController != null) {
                    mController.showCarBrandSelector();
                }
                break;
            default:
                hidePopMenu();
                break;
        }
        // Stored for the brand tab too, so a later status tap compares 0 with 1 and opens its
        // menu.
        mCurrentFilterType = currentFilterType;
    }

    /**
     * Full callback set for the list screen, adding navigation, filtering, search, budget editing
     * and adding to the row-level callbacks.
     */
    public interface PriorityTopListInterface extends BasePriorityTopListInterface {
        void onBack();

        void itemClick(PriorityTopInfoBean priorityTopInfoBean);

        void showCarBrandSelector();

        MultiSection getPriorityTypeFilterData();

        void onPopMenuClick(Object obj, int index);

        void goSearch();

        /**
         * 编辑每日预算
         */
        void goModifySetting();

        /**
         * 新增优先置顶
         */
        void addCar();
    }

    /**
     * Row-level callbacks that PriorityTopCellView uses; extending WrapListInterface lets the same
     * controller pass through setCardData and be cast there.
     */
    public interface BasePriorityTopListInterface extends BaseWrapListView.WrapListInterface {

        void goQuestionExplain(PriorityTopInfoBean priorityTopInfoBean);

        void openOperation(View view, PriorityTopInfoBean data);
    }
}
