/*
 * Hosts the H5 data compass page inside a web activity, adding a collapsible header and a tab bar
 * whose tabs stand for compass types 0 to 5. The starting type comes from the jump intent's first
 * parameter, and initData selects the matching tab and loads the compass URL with that type. Later
 * tab changes do not reload the URL: switchTabByType reports a stay-time page view for the tab
 * being left, then tells the loaded page over the JS bridge which type to show. mCurCompassType
 * and the inherited mUseStartTime are the state shared by the tab bar, the analytics and the page.
 */
package com.melrilio.autotradercloud.datacenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.viewdrag.ViewDragLayout;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.js.BaseJSEvent;
import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.datacenter.analytics.CompassAnalytics;
import com.melrilio.autotradercloud.datacenter.bean.CompassType;
import com.melrilio.autotradercloud.datacenter.constants.CompassConstants;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.web.BaseWebJSEvent;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompassHomeActivity extends BaseWebActivity {

    private TextView rightTV;
    private TopBar topBar;
    private ATCTabFilterBar tabFilterBar;
    /**
     * Current compass type, 0 to 5; it stays 0 when the intent carries no jump data.
     */
    @CompassType
    private int mCurCompassType;

    @Override
    protected void initView() {
        super.initView();
        mAHWebView.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_orange));
        topBar = mBaseWebView.getTopBar();
        BaseJumpBean baseJumpBean = getIntentData();
        if (baseJumpBean != null) {
            //类型值为0-5，可以直接强转
            mCurCompassType = (Integer) baseJumpBean.getParam(0);
        }
        addHeadView();
    }

    private void addHeadView() {
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header scrolls away with the content, and onOffsetChanged compares the scroll offset
        // against the app bar's first child.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        TextView headView = new TextView(this);
        headView.setText(getString(R.string.compass_title));
        headView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
        headView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headView.setTextColor(getResources().getColor(R.color.ColorGray1));
        headView.setPadding(UIUtil.dip2px(15), 0, UIUtil.dip2px(15), 0);
        headView.setLayoutParams(layoutParams);
        mBaseWebView.addAppBarView(headView);

        tabFilterBar = new ATCTabFilterBar(this);
        tabFilterBar.setTabBackgroundResId(0);
        tabFilterBar.setSelectedTabIndicatorMarginBottom(UIUtil.dip2px(7));
        tabFilterBar.setSelectedTabIndicatorMode(1);
        tabFilterBar.setSelectedTabIndicatorColor(getResources().getColor(R.color.ColorOrangeTag));
        tabFilterBar.setTabMode(0);
        tabFilterBar.setTabTextColor(R.color.tab_filter_color_orange_selector);
        // Types 0 and 3 get a tab only with permission 9000100 and 9000400 respectively, so a
        // tab's position can be lower than its type; initData corrects for this. The third
        // argument pre-selects the tab whose type equals the starting type.
        if (UserPermissionsManage.hasPermission(9000100)) {
            tabFilterBar.addTab(getString(R.string.compass_home), 0, mCurCompassType == 0);
        }
        tabFilterBar.addTab(getString(R.string.compass_manage), 1, mCurCompassType == 1);
        tabFilterBar.addTab(getString(R.string.compass_customer), 2, mCurCompassType == 2);
        if (UserPermissionsManage.hasPermission(9000400)) {
            tabFilterBar.addTab(getString(R.string.compass_finance), 3, mCurCompassType == 3);
        }
        tabFilterBar.addTab(getString(R.string.compass_marketing), 4, mCurCompassType == 4);
        tabFilterBar.addTab(getString(R.string.compass_compete), 5, mCurCompassType == 5);
        tabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object view) {
                switchTabByType((Integer) view);
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object view) {
            }
        });
        AppBarLayout.LayoutParams tabLp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //此处跟随屏幕滚动
        tabLp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        tabFilterBar.setLayoutParams(tabLp);
        mBaseWebView.addAppBarView(tabFilterBar);
        mBaseWebView.getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title appears only once the app bar has scrolled by at least the height of
                // its first child. Example: with a 90 px first child, an offset of -90 shows the
                // title and -89 clears it.
                if (Math.abs(verticalOffset) >= appBarLayout.getChildAt(0).getHeight()) {
                    //顶部全隐藏，显示标题
                    mBaseWebView.getTopBar().getTitleTv().setText(getString(R.string.compass_title));
                } else {
                    //顶部显示，隐藏标题
                    mBaseWebView.getTopBar().getTitleTv().setText("");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle();
        // When tabFilterBar has not been built, tab selection is skipped but the URL below still
        // loads.
        if (tabFilterBar != null) {
            boolean hasTabPage;
            // hasTabPage is false only when the starting type's tab was left out for lack of
            // permission; the first tab is then selected instead.
            switch (mCurCompassType) {
                case 0:
                    hasTabPage = UserPermissionsManage.hasPermission(9000100);
                    break;
                case 3:
                    hasTabPage = UserPermissionsManage.hasPermission(9000400);
                    break;
                default:
                    hasTabPage = true;
                    break;
            }
            // Turns the type into a tab position by subtracting one for each permission-gated tab
            // skipped before it. Example: type 4 with neither permission gives 4 - 1 - 1 = 2, the
            // marketing tab after manage and customer.
            int tabIndex = mCurCompassType;
            if (mCurCompassType > 0 && !UserPermissionsManage.hasPermission(9000100)) {
                tabIndex--;
            }
            if (mCurCompassType > 3 && !UserPermissionsManage.hasPermission(9000400)) {
                tabIndex--;
            }
            tabFilterBar.setCurrentItem(hasTabPage ? tabIndex : 0);
        }
        // The page loads with mCurCompassType itself, not with the selected tab position.
        loadUrlByType(mCurCompassType);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarting the stay timer on return means time spent away from the activity is not
        // counted for the current tab.
        compassPv();
    }

    @Override
    public void onStayOut(long stay_seconds, long stay_seconds_with_foreground) {
        // The reported time is the difference of the two arguments; switchTabByType passes the
        // timer start and the current elapsed time.
        Map<String, String> params = new HashMap<>();
        params.put("time", NumberUtils.formatTimeToSecond(stay_seconds_with_foreground - stay_seconds));
        // Any type outside the listed cases reports the first-page key.
        String compassPV = "pv_app_czy_manage_firstpage";
        switch (mCurCompassType) {
            case 0:
                compassPV = "pv_app_czy_manage_firstpage";
                break;
            case 1:
                compassPV = "pv_app_czy_manage_manage";
                break;
            case 2:
                compassPV = "pv_app_czy_manage_client";
                break;
            case 4:
                compassPV = "pv_app_czy_manage_market";
                break;
            case 5:
                compassPV = "pv_app_czy_manage_compete";
                break;
            case 3:
                compassPV = "pv_app_czy_manage_finance";
                break;
        }
        BaseAnalytics.commonPVEvent(this, getPageName(),
                compassPV,
                params);
    }

    private void compassPv() {
        // elapsedRealtime keeps both ends of the stay measurement on the same clock that
        // switchTabByType reads.
        mUseStartTime = SystemClock.elapsedRealtime();
    }

    private void loadUrlByType(@CompassType int type) {
        JSUrl jsUrl = new JSUrl(CompassConstants.COMPASS_HOME_URL);
        jsUrl.addParams("type", type);
        loadUrl(jsUrl.getUrl());
    }

    private void switchTabByType(Integer type) {
        // Reselecting the current tab does nothing, so no page view is reported and the page is
        // not asked to switch.
        if (mCurCompassType != type) {
            // onStayOut must run before mCurCompassType changes so the stay time is reported under
            // the tab being left; the timer then restarts for the new tab.
            onStayOut(mUseStartTime, SystemClock.elapsedRealtime());
            mUseStartTime = SystemClock.elapsedRealtime();
            mCurCompassType = type;
            invokeSwitchTab(mCurCompassType);
            // Puts the web view back at the top so the new tab's content starts from its
            // beginning.
            mAHWebView.getWebView().setScrollY(0);
        }
    }

    private void invokeSwitchTab(int type) {
        JSONObject bean = new JSONObject();
        try {
            bean.putOpt("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows a loading dialog, then calls the page's jybselectedindex handler with {"type":
        // type} and no callback.
        BaseWebJSEvent.showH5LoadingDialog(this, "正在加载");
        mAHWebView.getJsb().invoke("jybselectedindex", bean, null);
    }

    /**
     * 今日报告悬浮拖动入口（当前未使用）
     */
    private void addDragIcon() {
        // Builds a 45 dp text badge in a frame with 25 dp padding, vertically centred at the right
        // edge of the drag layout, and makes the frame the draggable view.
        ViewDragLayout viewDragLayout = mBaseWebView.getViewDragLayout();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setPadding(UIUtil.dip2px(25), UIUtil.dip2px(25), UIUtil.dip2px(25), UIUtil.dip2px(25));
        frameLayout.setLayoutParams(params);
        TextView dragView = new TextView(this);
        dragView.setBackgroundResource(R.drawable.bg_today_report);
        dragView.setGravity(Gravity.CENTER);
        dragView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        dragView.setTextColor(Color.parseColor("#FF5E19"));
        dragView.setText(getString(R.string.today_report_float));
        dragView.setLayoutParams(params);
        // Elevation and a rounded outline with 0.3 alpha need API 21, so older devices get the
        // flat badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dragView.setElevation(UIUtil.dip2px(5));
            dragView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UIUtil.dip2px(15));
                    outline.setAlpha(0.3f);
                }
            });
        }

        frameLayout.addView(dragView, new FrameLayout.LayoutParams(UIUtil.dip2px(45), UIUtil.dip2px(45)));
        viewDragLayout.addView(frameLayout, params);
        viewDragLayout.setDragView(frameLayout);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMultiClick drops repeated taps, so one tap opens one page.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                JumpPageController.goTodayReport(CompassHomeActivity.this, 2);
                CompassAnalytics.c_app_czy_manage_today_report_entrance(CompassHomeActivity.this, getPageName());
            }
        });
    }


    private void initTitle() {
        TopBar topBar = mBaseWebView.getTopBar();
        topBar.setBottomLineVisibility(View.GONE);
        // The title starts empty; onOffsetChanged fills it once the header has scrolled away.
        topBar.getTitleTv().setText("");
        topBar.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
        topBar.setLeftRightColor(Color.parseColor("#1B1B1B"));
        topBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // The today report button appears when the TODAY_SCORE gray release switch is on or the
        // dealer has JYB authority; the business report button below is always added.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.TODAY_SCORE)
                || UserModel.getDealerInfo().isJYBAuthority()) {
            topBar.addRightFunction(R.drawable.compass_todayreport_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps are dropped here too, so the report page opens once per tap.
                    if (ClickUtil.isMultiClick()) {
                        return;
                    }
                    JumpPageController.goTodayReport(CompassHomeActivity.this, 2);
                    CompassAnalytics.c_app_czy_manage_today_report_entrance(CompassHomeActivity.this, getPageName());
                }
            });
        }
        topBar.addRightFunction(R.drawable.compass_managereport_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same repeated-tap guard for the business report entry.
                if (ClickUtil.isMultiClick()) {
                    return;
                }
                JumpPageController.goBusinessReportDetail(CompassHomeActivity.this, 4);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return asks the loaded page to refresh; any other result leaves it as
        // is.
        if (resultCode == Activity.RESULT_OK) {
            BaseJSEvent.invokeRefresh(mAHWebView);
        }
    }

    /**
     * 数据罗盘H5使用离线包
     */
    @Override
    protected boolean isOpenOfflineH5() {
        return true;
    }

    /**
     * 不使用默认的标题逻辑，标题由本页控制
     */
    @Override
    protected boolean useDefaultTitleLogic() {
        return false;
    }
}
