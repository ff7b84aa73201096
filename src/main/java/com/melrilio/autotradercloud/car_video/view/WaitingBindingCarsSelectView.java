/*
 * Lets the user pick cars waiting to be bound, from a list with a search box in the top bar, two
 * filter tabs that open pop menus, and a confirm button. Every user action goes to
 * WaitingBindingCarsViewSelectListener, which also supplies the pop-menu data and the entry
 * source. mCurrentFilterType records which tab's menu is open, or -1 when none is. A second tap on
 * the same tab closes the menu, and closing the menu resets the value and clears tab highlights.
 * mCutTab keeps the last tapped tab so setCurTabText can relabel it after a choice. When data
 * arrives, the confirm button is shown only for a non-empty list, and getSource decides whether it
 * can be pressed.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.statistics.R;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.popmenu.PopMenuLayout;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ATCKeyBoardUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.base.bean.BaseWrapList;
import com.melrilio.autotradercloud.car_video.adapter.WaitingBindingCarsSelectAdapter;
import com.melrilio.autotradercloud.car_video.bean.WaitingBindingCarsBean;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.widget.ATCSearchBar;
import com.melrilio.autotradercloud.widget.multiselect.MultiSection;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * 待绑定车源选择
 */
public class WaitingBindingCarsSelectView extends BaseWrapPopMenuListView {
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;
    @FindView(com.melrilio.autotradercloud.R.id.tab_filter)
    protected ATCTabFilterBar mTabFilter;

    @FindView(com.melrilio.autotradercloud.R.id.top_bar)
    private TopBar mTopBar;//顶部导航栏
    private ATCSearchBar mSearchBar;//搜索框

    /**
     * -1 means no pop menu is open; onPopMenuClick passes this value to the controller, so it must
     * hold the type whose menu is showing.
     */
    private int mCurrentFilterType = -1;//当前点击筛选类型
    /**
     * Set on every tab selection and never cleared, so it may point at a tab whose menu has since
     * closed.
     */
    private ATCTabLayout.Tab mCutTab;//当前点击tab
    private WaitingBindingCarsViewSelectListener mController;

    //下拉筛选类型
    public final static int FILTER_SORT_TYPE = 0;//默认排序
    public final static int FILTER_VIDEO_STATUS = 1;//视频状态

    public WaitingBindingCarsSelectView(Context context, WaitingBindingCarsViewSelectListener controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_waiting_binding_cars_select, controller);
        mController = controller;
        // Runs after super() so the views bound from the layout exist before initSearchBar and
        // initTabBar use them.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initSearchBar();
        initTabBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null)
                    return;
                mController.onConfirmClick();
            }
        });
        // Zero spacing between rows.
        getRefreshView().addItemSpace(mContext, 0);
        getRefreshView().getStatusLayout().setEmptyTextColor(ContextCompat.getColor(mContext, com.melrilio.autotradercloud.R.color.aColorGray1));
        // The size is given in pixels converted from 16dp.
        getRefreshView().getStatusLayout().setEmptyTextSize(UIUtil.dip2px(16));
        setListEmptyImage(com.melrilio.autotradercloud.R.drawable.icon_no_data);
    }

    private void initSearchBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null)
                    return;
                mController.onBack();
            }
        });
        mSearchBar = new ATCSearchBar(mContext);
        mSearchBar.setShowRightButton(false);
        mSearchBar.setHintText("车源ID/车源名称");
        mSearchBar.setContentPadding(0, 0, UIUtil.dip2px(15), 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchBar.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchBar);

        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mController != null) {
                    // Null or empty input is sent as "" so the controller never receives null.
                    mController.onSearchChanged(ATCEmptyUtil.isEmpty(s) ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchBar.getInputEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action closes the keyboard and reports the current
                // input; true is returned for every action, so the editor treats each one as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮执行操作
                    ATCKeyBoardUtil.closeKeybord(mSearchBar.getInputEditText(), mContext);
                    if (mController != null)
                        mController.onSearchBtnClick(mSearchBar.getInputText());
                }
                return true;
            }
        });

        //适配键盘弹出事件，控制光标是否可见
        final View decorView = ((Activity) mContext).getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        // The gap between the root view's bottom and the visible frame's bottom.
                        // Example: root 2000px and r.bottom 1200 give 800 > 500 (a quarter), so
                        // the cursor is shown; r.bottom 1900 gives 100, a bar rather than a
                        // keyboard, so it is hidden.
                        int keyboardHeight = decorView.getRootView().getHeight()
                                - r.bottom;
                        int rootViewHight = decorView.getRootView().getHeight();
                        boolean shown = keyboardHeight > rootViewHight / 4;
                        // Runs on every global layout pass, so cursor visibility follows the
                        // keyboard opening and closing.
                        setIsShowCursor(shown);
                    }
                });
    }

    private void initTabBar() {
        // The labels come from the first two entries of the constants array; the tags are what
        // onTabClick switches on.
        mTabFilter.addTab(CarVideoConstants.WAITTING_BINDING_CARS_TAB[0], FILTER_SORT_TYPE, true, false);
        mTabFilter.addTab(CarVideoConstants.WAITTING_BINDING_CARS_TAB[1], FILTER_VIDEO_STATUS, true, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object o) {
                // Remembered so that setCurTabText can later rename the tab that opened the menu.
                mCutTab = tab;
                onTabClick(tab);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });
    }

    /**
     * 点击Tab切换数据
     */
    private void onTabClick(ATCTabLayout.Tab tab) {
        int type = (int) tab.getTag();
        //判断筛选类型
        if (type == mCurrentFilterType) {
            hidePopMenu();
            return;
        }
        // Clears every highlight so only the tapped tab is highlighted below.
        updateAllTabStateByFilter();

        ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
        if (tabItem != null) {
            tabItem.setSelected(true);
        }

        switch (type) {
            case FILTER_SORT_TYPE:
                // mController is used here without a null check; the data comes from the
                // controller each time a menu opens.
                showPopMenu(mTabFilter, mController.getSortData());
                break;
            case FILTER_VIDEO_STATUS:
                showPopMenu(mTabFilter, mController.getStatusData());
                break;
        }
        // Recorded after the menu is shown; a type that matches no case opens nothing but is still
        // recorded.
        mCurrentFilterType = type;
    }

    /**
     * 根据筛选状态更新外部Tab的选择状态
     */
    public void updateAllTabStateByFilter() {
        if (mController == null)
            return;
        for (int i = 0; i < mTabFilter.getTabCount(); i++) {
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(i);
            if (tab != null) {
                ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
                if (tabItem != null) {
                    tabItem.setSelected(false);
                }
            }
        }
    }

    @Override
    protected void initPopMenu() {
        super.initPopMenu();
        mPmlMenu.setOnPopMenuStateChangeListner(new PopMenuLayout.OnPopMenuStateChangeListener() {
            @Override
            public void onPopMenuStateChange(boolean isOpen) {
                if (!isOpen) {
                    mTopBar.updateTitleArrowState(false);
                    // Reset so the next tap on the same tab reopens its menu instead of being
                    // treated as a close.
                    mCurrentFilterType = -1;
                    updateAllTabStateByFilter();//取消筛选状态
                }
            }
        });
    }

    @Override
    public void onPopMenuClick(View anchors, Object item, int index) {
        if (mController == null) return;
        // index is not forwarded; the controller tells the menus apart only by the filter type
        // recorded in onTabClick.
        mController.onPopMenuClick(item, mCurrentFilterType);
    }

    /**
     * 设置光标可视不可视
     *
     * @param isShowCursor
     */
    private void setIsShowCursor(boolean isShowCursor) {
        if (mSearchBar != null && mSearchBar.getInputEditText() != null) {
            mSearchBar.getInputEditText().setCursorVisible(isShowCursor);
        }
    }

    @Override
    public void setDataSource(BaseWrapList dataList) {
        super.setDataSource(dataList);
        // Hidden for an empty or null list.
        mBtnConfirm.setVisibility(ATCEmptyUtil.isEmpty(dataList) ? View.GONE : View.VISIBLE);
        // Resets the enabled state after each load, for example disabling the button again for
        // source 2 until a later call enables it.
        setConfirmStatus(false);
    }

    /**
     * 设置确认按钮状态
     *
     * @param aBoolean
     */
    public void setConfirmStatus(boolean aBoolean) {
        //按入口来源决定按钮是否可点
        if (mController.getSource() == 1) {
            mBtnConfirm.setEnabled(true);
        } else if (mController.getSource() == 2) {
            mBtnConfirm.setEnabled(aBoolean);
        }
    }

    /**
     * 设置确认按钮文字
     *
     * @param text
     */
    public void setConfirmText(String text) {
        // Null or empty text keeps the current label.
        if (!ATCEmptyUtil.isEmpty(text)) {
            mBtnConfirm.setText(text);
        }
    }

    @Override
    public AbsWrapListAdapter initAdapter() {
        // The adapter gets the controller, so row actions reach the same listener as the rest of
        // the screen.
        return new WaitingBindingCarsSelectAdapter(mContext, mController);
    }

    /**
     * 设置搜索框默认文本
     *
     * @param text
     */
    public void setSearchBarDefText(String text) {
        // Only null is ignored; an empty string replaces the hint.
        if (text != null) {
            mSearchBar.setHintText(text);
        }
    }

    /**
     * 设置空数据文本
     * @param text
     */
    public void setEmptyText(String text) {
        if (text != null){
            setListEmptyText(text);
        }
    }

    /**
     * 设置当前tab文本
     * @param text
     */
    public void setCurTabText(String text) {
        // Does nothing until the user has selected a tab at least once.
        if (mCutTab == null)
            return;
        ATCTabItem tabItem = (ATCTabItem) mCutTab.getCustomView();
        tabItem.setText(text);
    }

    public interface WaitingBindingCarsViewSelectListener extends BaseWrapListView.WrapListInterface {
        void onBack();//返回

        void onPopMenuClick(Object item, int filter);//下拉筛选点击

        void onSearchChanged(String searchText);//搜索框文字改变

        void onSearchBtnClick(String searchText);//搜索按钮点击

        /**
         * Reports a single car row's check control, as opposed to onConfirmClick for the bottom
         * button.
         */
        void onCheckClick(WaitingBindingCarsBean carSource);//点击车源选项按钮

        void onConfirmClick();//点击确定按钮

        MultiSection getSortData();

        MultiSection getStatusData();

        /**
         * setConfirmStatus acts only on the values 1 and 2.
         */
        int getSource();//获取入口资源
    }
}
