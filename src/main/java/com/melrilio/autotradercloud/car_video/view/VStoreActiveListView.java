/*
 * Builds the V store activity list screen: a top bar with back and add actions, a row of status
 * tabs, a filter button, and the wrapped refresh list of VStoreActiveCellView rows. Selecting a
 * tab sends its string tag to the controller's onTabChange; the tag is a status code or an empty
 * string for all. An alternate empty layout holds a web view created in initView.
 * setEmptyLayoutEnable(true) hides the tab row and list and loads a fixed H5 page into that web
 * view, while the refresh view keeps its own plain empty text.
 */
package com.melrilio.autotradercloud.car_video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.pull2refresh.adapter.AbsWrapListAdapter;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseWrapListView;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.car_video.bean.VStoreActiveBean;
import com.melrilio.autotradercloud.car_video.constant.CarVideoConstants;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * @Description: 车商超级v店，活动列表
 */
public class VStoreActiveListView extends BaseWrapListView<VStoreActiveBean, VStoreActiveCellView> {
    /**
     * Same object as the base controller, kept with the narrower type. initEmptyWebView also casts
     * it to BaseActivity for the request tag, so the controller passed in must be a BaseActivity.
     */
    private VStoreListInterface mController;

    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.ll_empty)
    private LinearLayout mLlEmpty;
    @FindView(R.id.ll_filter_bar)
    private LinearLayout mTabFilterBar;
    @FindView(R.id.tv_filter)
    private TextView mTvFilter;

    private ATCWebView mEmptyWebView;

    public VStoreActiveListView(Context context, VStoreListInterface controller) {
        super(context, R.layout.activity_vstore_active_list, controller);
        mController = controller;
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        initTabFilter();
        initEmptyWebView();
    }

    /**
     * Creates the web view in code and adds it to ll_empty at full size. The layout starts hidden,
     * and only setEmptyLayoutEnable shows it; this step needs mLlEmpty already bound, since
     * getEmptyLayout returns it.
     */
    private void initEmptyWebView() {
        mEmptyWebView = new ATCWebView(mContext);
        mEmptyWebView.bindJavaScriptBridgeSelf();
        mEmptyWebView.bindWebChromeClientSelf();
        BaseJSEvent.apply(((BaseActivity) mController).getRequestTag(), mEmptyWebView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getEmptyLayout().addView(mEmptyWebView, layoutParams);
        getEmptyLayout().setVisibility(View.GONE);
    }


    @Override
    public void iniRefreshView(final AbsWrapListAdapter adapter) {
        // Adds 10dp between items and sets an empty state with no image, and the fixed message in
        // ucui_color_13 at 16dp.
        super.iniRefreshView(adapter);
        getRefreshView().addItemSpace(mContext, UIUtil.dip2px(10));
        getRefreshView().setEmptyImage(0);
        getRefreshView().setEmptyTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
        getRefreshView().setEmptyTextSize(UIUtil.dip2px(16));
        getRefreshView().setEmptyText("您还没有相关的V店活动", null, null);
    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.v_store_active));
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.onBack();
            }
        });
        mTopBar.addRightFunction(R.drawable.icon_black_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController == null) return;
                mController.addVStoreActive();
            }
        });
    }

    private void initTabFilter() {
        // The tags are the same status codes VStoreActiveCellView switches on, passed as strings;
        // the all tab carries an empty tag.
        mTabFilter.setSelectedTabIndicatorMode(1);
        //多行显示时的文字大小
        mTabFilter.setTabTextMultiLineSize(15);
        mTabFilter.addTab("全部", "", true);
        mTabFilter.addTab("待审核", "0");
        mTabFilter.addTab("未开始", "10");
        mTabFilter.addTab("进行中", "11");
        mTabFilter.addTab("已取消", "30");
        mTabFilter.addTab("已结束", "12");
        mTabFilter.addTab("审核不通过", "20");
        mTabFilter.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object tag) {
                // Tags are all Strings, matching the addTab calls above, so the cast holds.
                if (mController != null) mController.onTabChange((String) tag);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object tag) {
            }
        });

        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) mController.goFilter();
            }
        });
    }

    /**
     * Exposes the filter bar as an ATCTabLayout so the controller can work on the tabs directly.
     */
    public ATCTabLayout getTabFilter() {
        return mTabFilter;
    }

    /**
     * Selected shows ucui_color_1 text with the orange arrow; otherwise ucui_color_13 with the
     * black arrow. setBounds to the minimum size is needed because setCompoundDrawables draws with
     * the drawable's existing bounds. Returns without change if the filter view is not bound.
     */
    public void updateFilterBtnState(boolean isFilterSelect) {
        if (mTvFilter == null) {
            return;
        }
        if (isFilterSelect) {
            mTvFilter.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_orange_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mTvFilter.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvFilter.setTextColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_13));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_black_right);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            mTvFilter.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * true hides the tab row and list, shows ll_empty and reloads the H5 page on each call. false
     * restores the list without touching the web view. Call only after initView, since
     * mEmptyWebView is created there.
     */
    public void setEmptyLayoutEnable(boolean enable) {
        if (enable) {
            mTabFilterBar.setVisibility(View.GONE);
            getRefreshView().setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mEmptyWebView.loadUrl(CarVideoConstants.H5_V_STORE_ACTIVE_LIST_EMPTY_URL);
        } else {
            mTabFilterBar.setVisibility(View.VISIBLE);
            getRefreshView().setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    public LinearLayout getEmptyLayout() {
        return mLlEmpty;
    }

    /**
     * Callbacks used by this screen and its cells: the list view calls back, add, tab change and
     * filter, and each cell calls cancelActive with its bean.
     */
    public interface VStoreListInterface extends BaseWrapListView.WrapListInterface {
        void onBack();

        void addVStoreActive();

        void onTabChange(String tabFlag);

        void cancelActive(VStoreActiveBean data);

        void goFilter();

        void goProductsMall();
    }


}
