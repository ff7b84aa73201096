/*
 * Shows a three-column grid of car videos waiting to be bound, with a search entry in the top bar,
 * a filter bar and a bottom confirm button. Every click is forwarded to the
 * WaitingBindingVideosListener passed to the constructor. The first two filter tabs open the
 * inherited pop menu. The "More" tab instead asks the controller to open a separate filter page.
 * Its highlighted state is then driven by mHasFilterParams, which the owner updates through
 * setHasFilterParams.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbedor.statistics.R;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.UCButton;
import com.melrilio.ahuikit.UCDrawableTextView;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.base.BaseWrapPopMenuListView;
import com.melrilio.autotradercloud.car_video.bean.CarVideoBean;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabItem;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * 待绑定车源视频
 */
public class WaitingBindingCarVideosView extends BaseWrapPopMenuListView<CarVideoBean, WaitingBindVideosCellView> {

    @FindView(com.melrilio.ucocr.R.id.line)
    private View mLine;
    @FindView(R.id.btn_confirm)
    private UCButton mBtnConfirm;
    @FindView(com.melrilio.autotradercloud.R.id.top_bar)
    private TopBar mTopBar;

    /**
     * Also handed to the superclass constructor, so the base list and this view share one
     * controller; each click handler below checks it for null before calling it.
     */
    WaitingBindingVideosListener mController;

    /**
     * These values are both the tags handed back in onTabSelected and the tab positions, because
     * initTabFilterBar adds the tabs in this order; setHasFilterParams relies on FILTER_MORE being
     * index 2.
     */
    protected static final int FILTER_ORDER = 0;
    protected static final int FILTER_CAR_BRAND = 1;
    protected static final int FILTER_MORE = 2;

    public WaitingBindingCarVideosView(Context context, WaitingBindingVideosListener controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_waiting_binding_car_videos, controller);
        mController = controller;
        // Runs after super() returns, so the fields bound from the layout are ready before
        // listeners are attached to them.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilterBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null)
                    return;
                mController.onConfirmClick();
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        getAdapter().setShowHeader(true);
        SpaceHeaderDelegate headerDelegate = new SpaceHeaderDelegate(mContext);
        //过滤条下方多一个20dp高度
        headerDelegate.setSpaceHeightPx(UIUtil.dip2px(20));
        getAdapter().setHeaderDelegate(headerDelegate);
        getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        // Three columns per row; with the 15dp side padding above, cells share the width left
        // after 30dp of padding.
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        setListEmptyText("暂无相关视频");
        // A tap on a cell calls onSelectClick, not the listener's onItemClick(item, position).
        getRefreshView().setOnItemClickListener(new BaseWrapItemListView.OnItemClickListener<CarVideoBean>() {
            @Override
            public void onItemClick(View view, CarVideoBean item, int position) {
                if (mController == null)
                    return;
                mController.onSelectClick(item);
            }
        });
    }

    private void initTopBar() {
        // The inflated view is typecast directly, so the root of this layout must be a
        // UCDrawableTextView.
        UCDrawableTextView searchBar = (UCDrawableTextView) LayoutInflater.from(mContext).inflate(com.melrilio.autotradercloud.R.layout.view_clone_searchbar, null);

        // 顶栏shape
        searchBar.setBackground(UIUtil.getRectangleDrawable(UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_corners_size),
                UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_bg_color), 0, 0));

        // Fixed 222x32dp search pill, centred in the space between the top bar's left and right
        // views.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtil.dip2px(mContext, 222), UIUtil.dip2px(mContext, 32));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        searchBar.setText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
        searchBar.setLayoutParams(lp);

        mTopBar.setBetweenLeftRightView(searchBar);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });

        // Adds a right-side entry with blank text and no click listener.
        mTopBar.addRightFunction(" ", null);

        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController == null)
                    return;
                mController.onBack();
            }
        });
    }

    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        //默认排序
        mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
        //视频状态
        mTabFilter.addTab("视频状态", FILTER_CAR_BRAND, true, false);
        //更多筛选
        mTabFilter.addTab("更多筛选", FILTER_MORE, false, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object o) {
                // o is the tag given to addTab (FILTER_ORDER, FILTER_CAR_BRAND or FILTER_MORE),
                // auto-unboxed to int.
                int type = (int) o;
                if (type == FILTER_MORE) {
                    // Called without the null check used elsewhere, so a null controller throws
                    // here.
                    mController.goFilterPage();
                    updateTabFilterByType(FILTER_MORE);
                    // Reapplies the stored flag, so the More tab stays highlighted only when
                    // filter parameters exist, not merely because it was tapped.
                    setHasFilterParams(mHasFilterParams);
                    hidePopMenu();
                } else {
                    // The first two tabs go to the inherited handler, which receives mLine
                    // together with the tab.
                    onTabClick(mLine, tab);
                }

            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object o) {

            }
        });
    }

    /**
     * 设置底部按钮文案
     *
     * @param text
     */
    public void setConfirmBtnText(String text) {
        // Null or empty text keeps the current label.
        if (ATCEmptyUtil.isEmpty(text))
            return;
        mBtnConfirm.setText(text);
    }

    private boolean mHasFilterParams;

    /**
     * 设置是否有筛选条件
     */
    public void setHasFilterParams(boolean filterParams) {
        // Stored even when the tab bar is absent, so later More-tab taps can reapply it.
        this.mHasFilterParams = filterParams;
        if (mTabFilter != null) {
            // Looked up by position: FILTER_MORE (2) is the third tab added in initTabFilterBar.
            ATCTabLayout.Tab tab = mTabFilter.getTabAt(FILTER_MORE);
            if (tab == null)
                return;
            ATCTabItem tabItem = (ATCTabItem) tab.getCustomView();
            if (tabItem == null)
                return;
            tabItem.setSelected(filterParams);
        }

    }

    /**
     * 更新底部确定按钮的状态
     * @param isEnable
     */
    public void setConfirmStatus(boolean isEnable) {
        mBtnConfirm.setEnabled(isEnable);
    }

    public interface WaitingBindingVideosListener extends VideoListView.VideoListOperateInterface {
        void goSearch();

        void goFilterPage();

        void onBack();

        void onSelectClick(CarVideoBean item);

        void onItemClick(CarVideoBean item, int position);

        void onConfirmClick();
    }
}
