/*
 * Drives a business report screen: a web view shows the report, the top bar offers back and a
 * spinning refresh, a two-level time filter sits in tabs, and bottom button bars swap with the
 * purchase state. Every piece of data and every action goes through the BusinessReportInterface
 * controller; the view keeps only UI state. The filter tabs, the shared pop menu and its close
 * listener all read and reset mCurrentFilterType and mTimeType. initView wires up the widgets, and
 * initTabFilter is a separate call that builds the tabs from the controller's lists.
 */
package com.melrilio.autotradercloud.commercial_college.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.bottomtab.BottomTabView;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.popmenu.PopTopWindow;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.util.UserAgentUtil;
import com.melrilio.autotradercloud.widget.adpater.TitleFilterAdapter;
import com.melrilio.autotradercloud.widget.multiselect.MultiItem;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;
import com.melrilio.autotradercloud.widget.toast.DropDownToast;

import java.util.ArrayList;
import java.util.List;

public class BusinessReportView extends BaseView implements OnClickListener {

    /**
     * Tags given to the filter tabs. mCurrentFilterType holds one of them to say which list the
     * pop menu is showing.
     */
    private static final int FILTER_TYPE = 0;
    private static final int FILTER_TIME = 1;
    @FindView(R.id.btv_menu_list)
    private BottomTabView mBtvMenuList;
    @FindView(R.id.btv_buy_now)
    private BottomTabView mBtvBuyNow;
    @FindView(R.id.btv_menu_list2)
    private BottomTabView mBtvMenuList2;
    @FindView(R.id.btv_share)
    private BottomTabView mBtvShare;
    @FindView(R.id.btv_download)
    private BottomTabView mBtvDownload;
    @FindView(R.id.webView)
    private ATCWebView mWebView;
    @FindView(R.id.ll_purchased_buttons)
    private LinearLayout mLlPurchasedButtons;
    @FindView(R.id.ll_not_purchased_buttons)
    private LinearLayout mLlNotPurchasedButtons;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    protected ATCTabFilterBar mTabFilter;
    @FindView(R.id.pml_menu)
    private PopMenuLayout mPmlMenu;
    /**
     * Not bound by annotation: initTopBar assigns it from the top bar's added right-side button,
     * so setTitleBarRefresh needs initView to have run first.
     */
    private ImageView mRefreshBtn;
    @FindView(R.id.v_divider)
    protected View mDivider;
    //底部按钮动画插补
    private Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    private DropDownToast mTipToast;
    /**
     * Tag of the tab whose list the pop menu shows. It is -1 when no filter list is open, and the
     * menu's close listener resets it to -1.
     */
    private int mCurrentFilterType = -1;
    private BusinessReportInterface mController;
    private TitleFilterAdapter mTitleFilterAdapter;
    /**
     * A first-level type picked in the type list but not yet committed. While set, the time list
     * and the tab labels follow its value instead of the checked type. It is committed only when a
     * time item is then picked, and cleared when the menu closes.
     */
    private MultiItem mTimeType;

    public BusinessReportView(Context context, BusinessReportInterface controller) {
        super(context, R.layout.activity_business_report_detail);
        mController = controller;
    }

    @Override
    public void initView() {
        initTopBar();
        initPopMenu();
        initBottomButtons();
        mWebView.bindJavaScriptBridgeSelf();
        mWebView.bindWebChromeClientSelf();
        mWebView.setUserAgent(UserAgentUtil.getUserAgent(mContext));

    }

    private void initTopBar() {
        mTopBar.setTitleSelectColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.onBack();
                }
            }
        });
        mRefreshBtn = mTopBar.addRightFunction(R.drawable.icon_refresh, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.refreshWebView();
                }
            }
        });
    }

    /**
     * Rebuilds the tabs from scratch on each call and marks the first type checked, so a rebuild
     * returns to the first type. The type tab is added only when more than one type exists, and
     * the time tab shows the first entry of the first type's list. With no types at all, the bar
     * is hidden and no listener is set. Example: a type list of size 1 yields only the time tab,
     * tagged FILTER_TIME.
     */
    @SuppressWarnings("rawtype")
    public void initTabFilter() {
        if (mController == null) {
            return;
        }
        mTabFilter.removeAllTabs();
        MultiSection filterSection = mController.getTimeTypeFilter();
        if (filterSection == null || filterSection.getSize() <= 0) {
            mTabFilter.setVisibility(View.GONE);
            return;
        }
        mTabFilter.setVisibility(View.VISIBLE);
        MultiItem filterItem = filterSection.getItem(0);
        filterItem.setChecked();
        if (filterSection.getSize() > 1) {
            mTabFilter.addTab(filterItem.title, FILTER_TYPE,
                    true, false);
        }
        // Type values must be numeric strings, because they are parsed here and in several other
        // places to look up the matching time list.
        MultiSection childSection = mController.getTimeFilterByType(Integer
                .parseInt(filterItem.value));
        if (childSection != null && childSection.getSize() > 0) {
            MultiItem itemChild = childSection.getItem(0);
            mTabFilter.addTab(itemChild.title, FILTER_TIME,
                    true, false);
        }
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object obj) {
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object obj) {
                // Only relabels and deselects; closing or switching the menu is left to onTabClick
                // and the menu's own listeners.
                updateAllTabStateByFilter();
            }
        });
    }

    private void initPopMenu() {
        mTitleFilterAdapter = new TitleFilterAdapter();
        mPmlMenu.setAutoShowGravty(false);
        mPmlMenu.setDefaultTextGravity(Gravity.CENTER_VERTICAL);
        mPmlMenu.setAdapter(mTitleFilterAdapter);
        mPmlMenu.setOnPopMenuClickListener(new PopTopWindow.OnPopMenuClickListener() {
            @Override
            public void onPopMenuItemClick(View view, Object object, int position) {
                // Filter lists hand back MultiItem objects. Anything else comes from the anchor
                // list and is passed to goAnchor as text.
                if (object != null) {
                    if (object instanceof MultiItem) {
                        MultiItem item = (MultiItem) object;
                        switch (mCurrentFilterType) {
                            // Picking a type does not commit it. It is staged, and the time tab's
                            // menu reopens with the staged type's list, which works because
                            // mCurrentFilterType is FILTER_TYPE and not FILTER_TIME. The return
                            // skips hidePopMenu so that menu stays open.
                            case FILTER_TYPE:
                                mTimeType = item;
                                onTabClick(mTabFilter.getTabAt(FILTER_TIME));
                                return;
                            // If a type was staged, the checked item in the old type's time list
                            // is cleared, and the staged type is marked checked and then dropped.
                            // The picked time item is then checked, and its value is loaded as the
                            // report URL.
                            case FILTER_TIME:
                                if (mTimeType != null) {
                                    if (mController.getTimeTypeFilter() != null && mController.getTimeTypeFilter().getCheckedItems().size() > 0) {
                                        int topType = Integer.parseInt(mController.getTimeTypeFilter().getCheckedItems().get(0).value);
                                        MultiSection multiSection = mController.getTimeFilterByType(topType);
                                        multiSection.clearCheckedItem();
                                    }
                                    mTimeType.setChecked();
                                    mTimeType = null;
                                }
                                item.setChecked();
                                mController.loadUrl(item.value, false);
                                break;
                        }
                    } else {
                        mController.goAnchor(object.toString());
                    }
                }
                // Reached for time picks and anchor picks. Closing the menu fires the state
                // listener below, which clears the filter state.
                hidePopMenu();
            }
        });
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean openStatus) {
                // On close, the staged type is discarded and the labels fall back to the committed
                // choices.
                if (!openStatus) {
                    mCurrentFilterType = -1;
                    mTimeType = null;
                    updateAllTabStateByFilter();
                }
            }
        });
    }

    private void initBottomButtons() {
        mBtvMenuList.setOnClickListener(this);
        mBtvMenuList2.setOnClickListener(this);
        mBtvBuyNow.setOnClickListener(this);
        mBtvShare.setOnClickListener(this);
        mBtvDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as repeated are dropped, as are all clicks when there is
        // no controller.
        if (ClickUtil.isMultiClick() || mController == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btv_buy_now://立即购买
                mController.goProductsMall();
                break;
            case R.id.btv_download://下载
                mController.downloadWeb();
                break;
            case R.id.btv_menu_list://锚点目录
            case R.id.btv_menu_list2:
                showPopAnchorList(v);
                break;
            case R.id.btv_share://分享
                mController.showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the tab whose list is already open just closes the menu. Any other tab first resets
     * every tab's label and selection, then marks itself selected and opens the list for its tag.
     * Exceptions, such as an empty checked list or a non-numeric value, are printed and ignored,
     * and mCurrentFilterType is still set to the tag. Example: with the type list open (0),
     * tapping the time tab shows the list for the checked type, or the staged type if there is
     * one, and sets the state to 1.
     */
    private void onTabClick(ATCTabLayout.Tab tab) {
        int tag = (int) tab.getTag();
        if (tag == mCurrentFilterType) {
            hidePopMenu();
            return;
        }
        try {
            updateAllTabStateByFilter();
            ATCTabItem view = (ATCTabItem) tab.getCustomView();
            if (view != null) {
                view.setSelected(true);
            }
            MultiSection section = mController.getTimeTypeFilter();
            MultiItem selItem = section.getCheckedItems().get(0);
            switch (tag) {
                case FILTER_TYPE:
                    showPopMenu(section);
                    break;
                case FILTER_TIME:
                    if (mController.getTimeTypeFilter() != null && mController.getTimeTypeFilter().getCheckedItems().size() > 0) {
                        int topType = Integer.parseInt(mController.getTimeTypeFilter().getCheckedItems().get(0).value);
                        int popTopType = topType;
                        // A type staged from the first-level list takes precedence, so the
                        // second-level list shown matches the pending pick.
                        if (mTimeType != null) {//点击一级切换显示二级
                            popTopType = Integer.parseInt(mTimeType.value);
                        }
                        MultiSection multiSection = mController.getTimeFilterByType(popTopType);
                        showPopMenu(multiSection);
                    }
                    break;
                default:
                    hidePopMenu();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentFilterType = tag;
    }

    /**
     * 根据条件更新tab显示文案状态
     */
    public void updateAllTabStateByFilter() {
        if (mController == null) {
            return;
        }
        String topType = null;
        if (mController.getTimeTypeFilter() != null && mController.getTimeTypeFilter().getCheckedItems().size() > 0) {
            topType = mController.getTimeTypeFilter().getCheckedItems().get(0).value;
            if (mTimeType != null) {//点击一级切换显示二级
                topType = mTimeType.value;
            }
        }
        MultiItem selItem = null;
        for (int i = 0; i < mTabFilter.getTabCount(); i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            if (tab == null) {
                continue;
            }
            int tag = (int) tab.getTag();
            selItem = null;
            ATCTabItem tabView = (ATCTabItem) tab.getCustomView();
            if (tabView != null) {
                tabView.setSelected(false);
            } else {
                continue;
            }
            switch (tag) {
                case FILTER_TYPE:
                    selItem = mController.getTimeTypeFilter().containsItemValue(topType);
                    break;
                case FILTER_TIME:
                    selItem = mController.getTimeFilterByType(Integer.parseInt(topType)).containsItemValue(mController.getCurrentValue());
                    break;
                default:
                    break;
            }
            if (selItem != null) {
                tabView.setText(selItem.title);
            }
        }
    }

    /**
     * Shows a filter list below the divider with a mask, no arrow, and no dismissal by an outside
     * touch. A null or empty section shows nothing, but onTabClick still records the tab's tag.
     */
    public void showPopMenu(MultiSection section) {
        if (section == null || section.getSize() == 0) {
            return;
        }
        mTitleFilterAdapter.setData(section);
        mPmlMenu.setPopMenuDividerMargin(0);
        mPmlMenu.setPopMenuWidth(0);
        mPmlMenu.setMaskViewVisible(true);
        mPmlMenu.setOutsideTouchable(false);
        mPmlMenu.setShowArrow(false);
        mPmlMenu.setShowGravity(Gravity.BOTTOM);
        mPmlMenu.showPopMenu(mDivider);
    }

    /**
     * Lists the anchor titles in ascending key order of the SparseArray, above the tapped button,
     * with an arrow and a fixed 190dp width, and dismissible by an outside touch. A pick reaches
     * goAnchor as text, so the controller must resolve anchors from these strings.
     */
    public void showPopAnchorList(View v) {
        SparseArray<String> menuArr = mController.getAnchorList();
        if (menuArr == null || menuArr.size() <= 0) {
            return;
        }
        List<String> menuList = new ArrayList<>();
        for (int i = 0; i < menuArr.size(); i++) {
            menuList.add(menuArr.get(menuArr.keyAt(i)));
        }
        mPmlMenu.setPopMenuDividerMargin(UIUtil.dip2px(15));
        mPmlMenu.setDefaultTextPaddingTB(UIUtil.dip2px(6));
        mPmlMenu.setDefaultTextPaddingLR(UIUtil.dip2px(15));
        mPmlMenu.setPopMenuWidth(UIUtil.dip2px(190));
        mPmlMenu.setMaskViewVisible(false);
        mPmlMenu.setOutsideTouchable(true);
        mPmlMenu.setShowArrow(true);
        mPmlMenu.setShowGravity(Gravity.TOP);
        mPmlMenu.showPopMenu(v, menuList);
    }

    public void hidePopMenu() {
        if (mPmlMenu != null) {
            mPmlMenu.close();
        }
    }

    public TopBar getTopBar() {
        return mTopBar;
    }

    /**
     * 是否购买报告
     *
     * @param isBought
     */
    public void setBuyReportView(boolean isBought) {
        if (isBought) {
            if (mLlPurchasedButtons.isShown()) {
                return;
            }
            mLlPurchasedButtons.setVisibility(View.VISIBLE);
            mLlNotPurchasedButtons.setVisibility(View.GONE);
            startShowBarAnima(mLlPurchasedButtons);
            mTabFilter.setVisibility(View.VISIBLE);
        } else {
            if (mLlNotPurchasedButtons.isShown()) {
                return;
            }
            mLlPurchasedButtons.setVisibility(View.GONE);
            mLlNotPurchasedButtons.setVisibility(View.VISIBLE);
            startShowBarAnima(mLlNotPurchasedButtons);
            mTopBar.showArrow(false);
            mTopBar.setTitleListener(null);
        }
    }

    /**
     * 隐藏底部按钮
     */
    public void hideBottomButtons() {
        startHideBarAnima(mLlPurchasedButtons);
        startHideBarAnima(mLlNotPurchasedButtons);
    }

    /**
     * 显示底部按钮的动画
     *
     * @param view
     */
    public void startShowBarAnima(final View view) {
        // Animates only a view that is on screen. It jumps the view down by its own height and
        // slides it up over 250 ms. Clearing the listener drops the one left by startHideBarAnima
        // on the view's shared animator, which would otherwise set the view GONE at the end.
        // Before layout the height is 0, so the bar simply appears.
        if (view.isShown()) {
            view.setTranslationY(view.getHeight());
            ViewPropertyAnimator animator = view.animate();
            animator.translationY(0).setInterpolator(INTERPOLATOR)
                    .setListener(null).setDuration(250).start();
        }
    }

    /**
     * 隐藏底部按钮的动画
     *
     * @param view
     */
    public void startHideBarAnima(final View view) {
        // Slides an on-screen view down by its height over 250 ms, then sets it GONE, so a later
        // isShown check in setBuyReportView returns false.
        if (view.isShown()) {
            view.setTranslationY(0);
            ViewPropertyAnimator animator = view.animate();
            animator.translationY(view.getHeight()).setInterpolator(INTERPOLATOR)
                    .setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            }).start();
        }
    }

    /**
     * 开启或停止重载动画
     *
     * @param isStart
     */
    public void setTitleBarRefresh(boolean isStart) {
        // Starting disables the button and spins it around its centre without end, one turn per
        // 500 ms. The animation is cleared first so a repeated start begins again from 0. Stopping
        // re-enables the button and removes the spin.
        if (isStart) {
            mRefreshBtn.setEnabled(false);
            mRefreshBtn.clearAnimation();
            RotateAnimation ra = new RotateAnimation(0, 359,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setInterpolator(new LinearInterpolator());
            ra.setRepeatMode(Animation.RESTART);
            ra.setRepeatCount(Animation.INFINITE);
            mRefreshBtn.startAnimation(ra);
        } else {
            mRefreshBtn.setEnabled(true);
            mRefreshBtn.clearAnimation();
        }
    }

    public ATCWebView getWebView() {
        return mWebView;
    }

    public void setTitle(String title) {
        mTopBar.setTitle(title);
    }

    public void showTipToast() {
        // mContext must be an Activity, or this cast throws. The toast is anchored to the web view
        // and kept in a field so hideTipToast can dismiss it.
        mTipToast = DropDownToast.create((Activity) mContext, getWebView(), "\u8d2d\u4e70\u2f8f\u4e1a\u98ce\u5411\u6807\uff0c\u5373\u53ef\u62e5\u6709\u60a8\u7684\u4e13\u5c5e\u62a5\u544a\u3002", -1L);
        mTipToast.setActionIcon(mContext.getResources().getDrawable(R.drawable.icon_ahuikit_close));
        mTipToast.setOnActionClickListener(new DropDownToast.OnActionClickListener() {
            @Override
            public void onClick(DropDownToast dropDownToast) {
                dropDownToast.dismiss();
            }
        });
        mTipToast.showTop();
    }

    public void hideTipToast() {
        if (mTipToast != null) {
            mTipToast.dismiss();
        }
    }

    public interface BusinessReportInterface {

        void onBack();

        /**
         * The first-level list. Its first checked item is the committed type, and that item's
         * value is parsed as an int.
         */
        MultiSection getTimeTypeFilter();

        /**
         * Second-level list for a type value. Its items' values are passed on as URLs.
         */
        MultiSection getTimeFilterByType(int type);

        SparseArray<String> getAnchorList();

        void goProductsMall();

        void showShareDialog();

        void downloadWeb();

        void refreshWebView();

        void goAnchor(String anchor);

        /**
         * Receives a time item's value as the URL. This view always passes false for isPush.
         */
        void loadUrl(String url, boolean isPush);

        /**
         * Matched against the time items' values to label the time tab.
         */
        String getCurrentValue();
    }
}
