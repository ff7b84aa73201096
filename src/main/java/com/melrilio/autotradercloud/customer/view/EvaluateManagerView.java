/*
 * Drives a list screen of evaluations. It has a collapsible header with the dealer's logo, name,
 * scores and a tag cloud, a bar of three filter tabs that open a pop menu, and a pull-to-refresh
 * list with a floating button that shows scroll progress and jumps to the top. Data comes in
 * through setHeaderInfo, setHeaderScoreInfo and setEvaluateTags, while user actions go to the
 * EvaluateManagerInterface controller. mCurrentType links tab taps to the pop menu: it holds the
 * tab whose menu is open, or -1 when none is. A tab opens its menu only when the app bar is
 * collapsed by exactly getDistance; otherwise the bar is first animated up and the menu opens when
 * the animation ends.
 */
package com.melrilio.autotradercloud.customer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.utils.ImageLoader;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.StringUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.customer.adapter.EvaluateManagerAdapter;
import com.melrilio.autotradercloud.customer.bean.DealerScoreInfo;
import com.melrilio.autotradercloud.customer.bean.EvaluateBean;
import com.melrilio.autotradercloud.customer.bean.EvaluateResult;
import com.melrilio.autotradercloud.customer.bean.EvaluateTag;
import com.melrilio.autotradercloud.customer.model.StoreModel;
import com.melrilio.autotradercloud.market.bean.CZYDealerBean;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.SuspensionTopButton.SuspensionTopButton;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;
import com.melrilio.autotradercloud.widget.flowlayout.FlowLayout;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class EvaluateManagerView extends BaseWrapListView {
    /**
     * Tab tags. They are read back in onTabClick, used in the pop menu's title switch and passed
     * to onTabFilterItemSelect. Both switches treat any value other than the first two as the
     * complain-status tab.
     */
    public static final int DEFAULT_SORT = 0;
    public static final int REPLY_STATUS = 1;
    public static final int COMPLAIN_STATUS = 2;
    @FindView(R.id.evaluate_container)
    private LinearLayout mEvaluateLayout;
    @FindView(R.id.evaluate_manager_icon)
    private ImageView mHeadIconIv;
    @FindView(R.id.evaluate_manager_store_name)
    private TextView mHeadDealerNameTv;
    @FindView(R.id.evaluate_manager_store_syn_goal)
    private TextView mHeadTotalGoalTv;
    @FindView(R.id.dealer_car_real)
    private TextView mHeadCarRealTv;
    @FindView(R.id.dealer_service_attitude)
    private TextView mHeadServiceTv;
    @FindView(R.id.dealer_official)
    private TextView mHeadOfficialTv;
    @FindView(R.id.evaluate_manager_count)
    private TextView mHeadEvaluateCountTv;
    @FindView(R.id.evaluate_manager_switch_arrow)
    private ImageView mSwitchIv;
    @FindView(R.id.evaluate_manager_tags)
    private FlowLayout mFlowLayout;
    @FindView(R.id.evaluate_manager_filter)
    private ATCTabFilterBar mTabFilterBar;
    @FindView(R.id.evaluate_manager_menu)
    private PopMenuLayout mPopMenuLayout;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.stb)
    private SuspensionTopButton mShowTop;
    @FindView(value = R.id.evaluate_manager_switch, click = "switchTags")
    private LinearLayout mSwitchLl;
    @FindView(R.id.srl)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @FindView(R.id.app_bar_layout)
    private AppBarLayout mAppBarLayout;
    private EvaluateManagerInterface mController;

    /**
     * Tab whose pop menu is open, or -1 for none. It is set at the end of onTabClick and reset
     * when the menu reports that it closed.
     */
    private int mCurrentType = -1;
    /**
     * Option sections for the three tabs, loaded once in initTabFilterItems. The same objects are
     * handed to the menu on every opening, so a choice stays checked when the menu is reopened.
     */
    private MultiSection evaluateDefaultSort;
    private MultiSection evaluateReplyStatus;

    private MultiSection evaluateComplainStatus;
    private TitleFilterAdapter mFilterAdapter;
    private LinearLayoutManager mLayoutManager;

    public EvaluateManagerView(Context context, final EvaluateManagerInterface controller) {
        super(context, R.layout.activity_evaluate_manager, controller);
        this.mController = controller;
    }

    @Override
    public void initView() {
        // The base setup runs first so that the list already exists when initRefreshView reads its
        // layout manager into mLayoutManager, which the scroll listeners in initIndexBtn depend
        // on.
        super.initView();
        initRefreshView();
        initTopBar();
        initTabFilter();
        initTabFilterItems();
        initIndexBtn();
    }

    private void initRefreshView() {
        mLayoutManager = (LinearLayoutManager) getRefreshView().getRecyclerView().getLayoutManager();
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10), true, true);
        getRefreshView().setEmptyText(mContext.getString(R.string.no_evaluate_list));
        // The list's own refresh is switched off, and pull-to-refresh is handled by the outer
        // SwipeRefreshLayout instead. That layout is enabled only while the app bar offset is 0,
        // i.e. fully expanded, so a downward drag with the header partly collapsed does not start
        // a refresh.
        getRefreshView().setEnabled(false);
        this.mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mController != null) {
                    mController.onRefresh();
                }
            }
        });

    }

    @Override
    public void clearStatus() {
        super.clearStatus();
        // Besides the base reset, this stops the outer swipe spinner that onRefresh set running.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initIndexBtn() {
        mShowTop.setOnToTopListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping straight to the first row leaves the list idle at the top, so the button
                // is hidden here directly.
                mLayoutManager.scrollToPosition(0);
                mShowTop.switchStatus(SuspensionTopButton.STATUS_HIDE);
            }
        });
        getRefreshView().getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, the button appears as the to-top arrow if the first row is
                // out of view, and is hidden otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当不滚动时
                    if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
                        mShowTop.switchStatus(SuspensionTopButton.STATUS_TOP);
                    } else {
                        mShowTop.switchStatus(SuspensionTopButton.STATUS_HIDE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // During a scroll past the first row, the button shows progress as last visible
                // position over total count. For example, rows 3–7 visible out of 40 gives "7" and
                // "40". The value is a 0-based position, so the last row of 40 reads 39.
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
                    mShowTop.switchStatus(SuspensionTopButton.STATUS_PROGRESS);
                    mShowTop.setCurrentProgress(String.valueOf(lastVisibleItemPosition), String.valueOf(getListResult().totalcount));
                }
            }
        });
    }

    public void setHeaderInfo() {
        // Fills the logo and short name from the stored dealer, and leaves the header untouched
        // when no dealer is stored.
        CZYDealerBean currentStore = UserModel.getDealerInfo();
        if (currentStore == null) {
            return;
        }
        ImageLoader.display(mContext, currentStore.logo, R.drawable.image_default, mHeadIconIv);
        mHeadDealerNameTv.setText(currentStore.companysimple);
    }

    public void setHeaderScoreInfo(DealerScoreInfo scoreInfo) {
        if (scoreInfo == null) {
            return;
        }
        // Each score line is formatted from a string resource and colored orange from a fixed
        // offset to the end: 5 for the total, 4 for the others. These offsets are character
        // positions in the formatted text, so they must track the resources' wording.
        String goal = mContext.getString(R.string.synthesize_goal, scoreInfo.totalscore);
        SpannableString spannable = StringUtils.highLightText(goal, mContext.getResources().getColor(R.color.ColorOrange), 5, goal.length());
        mHeadTotalGoalTv.setText(spannable);

        String carReal = mContext.getString(R.string.car_real, scoreInfo.carscore);
        spannable = StringUtils.highLightText(carReal, mContext.getResources().getColor(R.color.ColorOrange), 4, carReal.length());
        mHeadCarRealTv.setText(spannable);

        String service = mContext.getString(R.string.service_attitude, scoreInfo.servicescore);
        spannable = StringUtils.highLightText(service, mContext.getResources().getColor(R.color.ColorOrange), 4, service.length());
        mHeadServiceTv.setText(spannable);

        String official = mContext.getString(R.string.car_dealer_official, scoreInfo.shopscore);
        spannable = StringUtils.highLightText(official, mContext.getResources().getColor(R.color.ColorOrange), 4, official.length());
        mHeadOfficialTv.setText(spannable);
        int count = scoreInfo.dpcount;
        // Counts above 9999 are capped in the text: 12000 shows "9999+", while 9999 shows "9999".
        mHeadEvaluateCountTv.setText(mContext.getString(R.string.net_friend_evaluate, count > 9999 ? "9999+" : String.valueOf(count)));
        // With no evaluations there are no tags to expand, so the expand switch is hidden.
        mSwitchLl.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    public void setEvaluateTags(final EvaluateResult result) {
        // A missing result or an empty tag list resets the count text to 0 and hides the switch,
        // replacing the count set by setHeaderScoreInfo.
        if (result == null || ATCEmptyUtil.isEmpty(result.tags)) {
            mHeadEvaluateCountTv.setText(mContext.getString(R.string.net_friend_evaluate, String.valueOf(0)));
            mSwitchLl.setVisibility(View.GONE);
            return;
        }
        // Each tag becomes one chip showing its name and its count formatted by formatUnitKNumber.
        // Chips are appended to whatever the flow layout already holds.
        for (EvaluateTag tag : result.tags) {
            FlowItem flowItem = new FlowItem();
            flowItem.setBackgroundResource(R.color.ColorBackground);
            flowItem.setTextColor(mContext.getResources().getColor(R.color.ColorGray2));
            flowItem.setText(tag.tagname + " " + NumberUtils.formatUnitKNumber(String.valueOf(tag.dpcount)));
            flowItem.setTextSize(12);
            flowItem.setHeight(28);
            mFlowLayout.addFlowTag(flowItem);
        }
        // Deferred until after layout so that the line counts are measured. The switch shows only
        // when the tags need more lines than the current maximum, and the layout is then limited
        // to two lines.
        mFlowLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwitchLl.setVisibility(mFlowLayout.getTotalLines() <= mFlowLayout.getMaxLines() ? View.GONE : View.VISIBLE);
                mFlowLayout.setLimitLines(2, true);
            }
        });
    }

    /**
     * Bound by name through the click attribute on mSwitchLl's FindView annotation, so renaming
     * this method breaks the binding.
     */
    private void switchTags(View view) {
        int maxLines = mFlowLayout.getMaxLines();
        // Toggles between the two states. When a limit is set, the arrow turns to 180 and the
        // limit becomes 0; when none is set, the arrow turns back to 0 and the limit returns to 2.
        mSwitchIv.animate().rotation(maxLines > 0 ? 180 : 0);
        mFlowLayout.setLimitLines(maxLines > 0 ? 0 : 2, true);
    }

    private void initTabFilterItems() {
        // Each section starts with its first option checked as the default; getItem(0) assumes the
        // section is not empty.
        evaluateDefaultSort = StoreModel.getEvaluateDefaultSort();
        if (evaluateDefaultSort != null) {
            evaluateDefaultSort.getItem(0).setChecked();
        }
        evaluateReplyStatus = StoreModel.getEvaluateReplyStatus();
        if (evaluateReplyStatus != null) {
            evaluateReplyStatus.getItem(0).setChecked();
        }
        evaluateComplainStatus = StoreModel.getEvaluateComplainStatus();
        if (evaluateComplainStatus != null) {
            evaluateComplainStatus.getItem(0).setChecked();
        }
        mFilterAdapter = new TitleFilterAdapter();
        mPopMenuLayout.setAdapter(mFilterAdapter);
        mPopMenuLayout.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object itemDate, int position) {
                // The menu only knows which item was tapped, so the tab comes from mCurrentType.
                // When that is -1 or out of range, the lookup yields null and the method returns
                // early.
                ATCTabLayout.Tab currentTab = mTabFilterBar.getTabAt(mCurrentType);
                if (currentTab == null) {
                    return;
                }
                ATCTabItem tabItem = (ATCTabItem) currentTab.getCustomView();
                if (itemDate != null && itemDate instanceof MultiItem) {
                    MultiItem multiItem = (MultiItem) itemDate;
                    multiItem.setChecked();
                    if (mController != null) {
                        mController.onTabFilterItemSelect(mCurrentType, multiItem);
                    }
                    if (tabItem != null) {
                        String title;
                        switch (mCurrentType) {
                            case DEFAULT_SORT:
                                title = mContext.getString(R.string.default_sort);
                                break;
                            case REPLY_STATUS:
                                title = mContext.getString(R.string.reply_status);
                                break;
                            default:
                                title = mContext.getString(R.string.complain_status);
                                break;
                        }
                        // Choosing the first option puts the tab's default title back. Any other
                        // option shows that option's title, e.g. a reply-status choice replaces
                        // the tab label with the choice's name.
                        tabItem.setText(position == 0 ? title : multiItem.title);
                    }
                }
                if (mPopMenuLayout != null)
                    mPopMenuLayout.close();
            }
        });
        mPopMenuLayout.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                // On close, every tab loses its highlight and raised arrow, and mCurrentType
                // returns to -1 so that the next tab tap opens a menu again.
                if (!isOpen) {
                    for (int i = 0; i < mTabFilterBar.getTabCount(); i++) {
                        ATCTabLayout.Tab tab = mTabFilterBar.getTabAt(i);
                        if (tab == null) {
                            continue;
                        }
                        ATCTabItem tabItemView = (ATCTabItem) tab.getCustomView();
                        if (tabItemView == null) {
                            continue;
                        }
                        tabItemView.setSelected(false);
                        tabItemView.updateTitleArrowState(false);
                    }
                    mCurrentType = -1;
                }
            }
        });
    }

    private void initTabFilter() {
        if (mTabFilterBar == null)
            return;

        // Each tab's tag is its constant, which onTabClick casts back to int.
        mTabFilterBar.addTab(mContext.getString(R.string.default_sort), DEFAULT_SORT, true, false);
        mTabFilterBar.addTab(mContext.getString(R.string.reply_status), REPLY_STATUS, true, false);
        mTabFilterBar.addTab(mContext.getString(R.string.complain_status), COMPLAIN_STATUS, true, false);

        mTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // The menu opens only when the app bar's top is exactly getDistance above its
                // start, i.e. the header is fully collapsed. Otherwise the tab's highlight is
                // cleared and scroll2Top collapses the header first.
                if (Math.abs(mAppBarLayout.getTop()) == getDistance()) {
                    onTabClick(tab);
                } else {
                    ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                    if (tabItem != null) {
                        tabItem.setSelected(false);
                        tabItem.updateTitleArrowState(false);
                    }
                    scroll2Top(tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
                ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                if (tabItem != null) {
                    tabItem.setSelected(false);
                    tabItem.updateTitleArrowState(false);
                }
            }
        });
    }

    /**
     * The part of the app bar that scrolls away, which leaves 45dp plus 0.5dp of the bar visible.
     * It depends on the measured height, so it is only meaningful after layout.
     */
    private int getDistance() {
        return mAppBarLayout.getMeasuredHeight() - (UIUtil.dip2px(45) + UIUtil.dip2px(0.5f));
    }

    private void initTopBar() {
        if (mTopBar != null) {
            mTopBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.back();
                    }
                }
            });
            mTopBar.addRightFunction(R.drawable.icon_evaluate_scan_code, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mController != null) {
                        mController.goScanCodeEvaluate();
                    }
                }
            });
        }
    }

    private void onTabClick(ATCTabLayout.Tab tab) {
        // Tapping the tab whose menu is already open closes the menu instead, and the close
        // listener then resets the state.
        int tabType = (int) tab.getTag();
        if (mCurrentType == tabType) {
            if (mPopMenuLayout != null) {
                mPopMenuLayout.close();
            }
            return;
        }
        ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
        if (tabItem != null) {
            tabItem.updateTitleArrowState(true);
            tabItem.setSelected(true);
        }
        switch (tabType) {
            case DEFAULT_SORT:
                // Any tag other than the first two loads the complain-status options.
                mFilterAdapter.setData(evaluateDefaultSort);
                break;
            case REPLY_STATUS:
                mFilterAdapter.setData(evaluateReplyStatus);
                break;
            default:
                mFilterAdapter.setData(evaluateComplainStatus);
                break;
        }
        mPopMenuLayout.showPopMenu(mTabFilterBar);
        // Recorded only after the menu is shown; the pop menu's click handler reads this value to
        // find the tab and the title.
        mCurrentType = (int) tab.getTag();
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        return new EvaluateManagerAdapter(mContext, mController);
    }

    /**
     * Needs the app bar to use an AppBarLayout.Behavior. Without layout params or a behavior,
     * nothing animates and the menu does not open.
     */
    private void scroll2Top(final ATCTabLayout.Tab tab) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (layoutParams == null || layoutParams.getBehavior() == null) {
            return;
        }
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // Always animates from offset 0 down to -getDistance over 400 ms, whatever the current
        // offset is.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -getDistance());
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer offset = (Integer) animation.getAnimatedValue();
                behavior.setTopAndBottomOffset(offset);
                // The menu opens only when the animated value lands exactly on the final offset,
                // which ends the animation.
                if (offset == -getDistance()) {
                    onTabClick(tab);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Callbacks to the owner. Besides those this view calls directly, it holds item-level actions
     * such as reply, complain and image viewing; the controller is passed on to the list adapter
     * in initAdapter.
     */
    public interface EvaluateManagerInterface extends WrapListInterface {

        void back();

        void itemClick(EvaluateBean evaluateBean);

        void onTabFilterItemSelect(int tabType, MultiItem multiItem);

        void goScanCodeEvaluate();

        void goCommentsPreview();

        void goCarDetail(EvaluateBean evaluateBean);

        void goReply(EvaluateBean evaluateBean);

        void goViewBigImage(int index, String[] urls);

        void goViewBigImageText(EvaluateBean evaluateBean, int realType);

        void goComplain(EvaluateBean evaluateBean);
    }
}
