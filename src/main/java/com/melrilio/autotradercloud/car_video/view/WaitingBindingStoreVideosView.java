/*
 * Builds the store video list screen used to pick videos: a top bar with a tappable search field,
 * a three-tab filter bar and a three-column grid of CarVideoBean items, with user actions
 * forwarded to a WaitingBindingVideosListener. initView wires the top bar, the filter tabs and the
 * confirm button, and iniRefreshView sets up the grid with a spacing header. The sort and status
 * tabs open the base class's popup menus through onTabClick, while the more-filter tab opens a
 * separate filter page through the listener. mHasFilterParams remembers whether extra filters are
 * active, so that the more-filter tab's selected state can be restored after it is tapped.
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
import com.melrilio.ahuikit.pull2refresh.UCOnItemClickListener;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.pull2refresh.adapter.UCViewHolder;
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

public class WaitingBindingStoreVideosView extends BaseWrapPopMenuListView<CarVideoBean, WaitingBindVideosCellView> {

    /**
     * Receives navigation, search, filter and confirm actions; the back, search and confirm
     * handlers skip the call when it is null.
     */
    WaitingBindingCarVideosView.WaitingBindingVideosListener mController;

    @FindView(com.melrilio.autotradercloud.R.id.topBar)
    private TopBar         mTopBar;
    @FindView(R.id.btn_confirm)
    private UCButton       mBtnConfirm;
    @FindView(com.melrilio.ucocr.R.id.line)
    private View           mLine;
    /**
     * 是否有筛选参数
     */
    private boolean        mHasFilterParams;

    /**
     * These are the tab tags passed to addTab and read back in onTabSelected. The tabs are added
     * in this order, so FILTER_MORE sits at index 2, which is the position setHasFilterParams
     * looks up.
     */
    protected static final int FILTER_ORDER     = 0; //默认排序
    protected static final int FILTER_CAR_BRAND = 1; //视频状态
    protected static final int FILTER_MORE      = 2; //更多筛选

    public WaitingBindingStoreVideosView(Context context, WaitingBindingCarVideosView.WaitingBindingVideosListener controller) {
        super(context, com.melrilio.autotradercloud.R.layout.activity_waiting_binding_store_videos, controller);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilterBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onConfirmClick();
            }
        });
    }

    @Override
    public void iniRefreshView(AbsWrapListAdapter adapter) {
        super.iniRefreshView(adapter);
        // Shows the 20dp spacing header above a three-column grid with 15dp side padding and no
        // dividers.
        getAdapter().setShowHeader(true);
        SpaceHeaderDelegate mHeaderSpaceDelegate = new SpaceHeaderDelegate(mContext);
        mHeaderSpaceDelegate.setSpaceHeightPx(UIUtil.dip2px(20f));
        getAdapter().setHeaderDelegate(mHeaderSpaceDelegate);
        getRefreshView().setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        setLayoutManager(new GridLayoutManager(mContext, 3));
        getRefreshView().removeItemDecoration();
        setListEmptyText("暂无相关视频");
        getRefreshView().setOnItemClickListener(new UCOnItemClickListener() {
            @Override
            public void onItemClick(AbsWrapAdapter<?> adapter, UCViewHolder vh, int position) {
                // Casts the clicked item to CarVideoBean, so the adapter items must be
                // CarVideoBean or this throws ClassCastException.
                WaitingBindingStoreVideosView.this.mController.onItemClick((CarVideoBean) adapter.getItem(position), position);
            }

        });
    }

    private void initTopBar() {
        // Replaces the top bar's middle area with an inflated search-styled text view, 222 by 32
        // dp and centred. Tapping it only asks the controller to open search; no text is typed
        // here.
        UCDrawableTextView mSearchLayout = (UCDrawableTextView) LayoutInflater.from(mContext).inflate(
                com.melrilio.autotradercloud.R.layout.view_clone_searchbar, null);
        mSearchLayout.setBackground(UIUtil.getRectangleDrawable(
                UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_corners_size),
                UCUIResUtil.getAttrColor(mContext, com.melrilio.autotradercloud.R.attr.ucui_searchbar_bg_color), 0, 0));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtil.dip2px(mContext, 222), UIUtil.dip2px(mContext, 32));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mSearchLayout.setText(mContext.getString(com.melrilio.autotradercloud.R.string.video_list_hint));
        mSearchLayout.setLayoutParams(params);
        mTopBar.setBetweenLeftRightView(mSearchLayout);
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.goSearch();
                }
            }
        });
        mTopBar.addRightFunction(" ", null);
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    private void initTabFilterBar() {
        mTabFilter.setVisibility(View.VISIBLE);
        mTabFilter.addTab("默认排序", FILTER_ORDER, true, false);
        mTabFilter.addTab("视频状态", FILTER_CAR_BRAND, true, false);
        mTabFilter.addTab("更多筛选", FILTER_MORE, false, false);
        mTabFilter.setBackgroundResource(com.melrilio.autotradercloud.R.color.ColorWhite);
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object object) {
                // The tab object is the Integer tag given to addTab, unboxed here, so a
                // non-Integer tag would throw ClassCastException.
                int filterType = (int) object;
                if (filterType == FILTER_MORE) {
                    // The more-filter tab opens a separate page instead of a popup. After
                    // updateTabFilterByType marks the tab, setHasFilterParams re-applies the
                    // stored flag, so the tab shows as selected only when filters are actually
                    // set, and hidePopMenu closes any open popup.
                    mController.goFilterPage();
                    updateTabFilterByType(FILTER_MORE);
                    setHasFilterParams(mHasFilterParams);
                    hidePopMenu();
                } else {
                    // The sort and status tabs open their popup menu anchored to mLine through the
                    // base class.
                    onTabClick(mLine, tab);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object object) {
            }
        });
    }

    /**
     * Null or empty content is ignored, so the button keeps its previous label.
     */
    public void setConfirmBtnText(String content) {
        if (ATCEmptyUtil.isEmpty(content)) {
            return;
        }
        mBtnConfirm.setText(content);
    }

    /**
     * Stores the flag even when the tab bar is missing. The more-filter tab at index 2 is then
     * marked selected or not; a missing tab or custom view leaves the stored flag as the only
     * change. For example, calling setHasFilterParams(true) after returning from the filter page
     * keeps that tab highlighted through later taps on it.
     */
    public void setHasFilterParams(boolean hasFilterParams) {
        mHasFilterParams = hasFilterParams;
        if (mTabFilter != null) {
            ATCTabLayout.Tab moreTab = mTabFilter.getTabAt(2);
            if (moreTab == null) {
                return;
            }
            ATCTabItem moreFilterTab = (ATCTabItem) moreTab.getCustomView();
            if (moreFilterTab == null) {
                return;
            }
            moreFilterTab.setSelected(hasFilterParams);
        }
    }

    public void setConfirmStatus(boolean isEnabled) {
        mBtnConfirm.setEnabled(isEnabled);
    }
}
