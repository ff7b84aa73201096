/*
 * Hosts a tabbed home page built by CCHomePageView and serves as that view's callback interface.
 * The view asks it for a fragment manager and the starting page and sub indexes, and reports tab
 * selections and page-view events back to it. The activity tracks the selected tab position and
 * maps it to one of two analytics page-view events. Intent data is read before the view is created
 * and initialised.
 */
package com.melrilio.autotradercloud.commercial_college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.commercial_college.analytics.CCAnalytics;
import com.melrilio.autotradercloud.commercial_college.analytics.VaneAnalytics;
import com.melrilio.autotradercloud.commercial_college.view.CCHomePageView;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class CCHomePageActivity extends BaseActivity implements CCHomePageView.CCHomePageInterface {
    public static String PAGE_INDEX_KEY = "page_index_key";
    private CCHomePageView mView;
    /**
     * -1 means no tab has been selected yet. onTabSelected relies on this to treat the first
     * selection differently.
     */
    private int mCurrentPagePosition = -1;
    private int mInitPageIndex;
    private int mInitSubIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        mView = new CCHomePageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }


    @Override
    public void onPv() {
        sendPv();
    }

    @Override
    public void back() {
        finish();
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public FragmentManager getVaneFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onTabSelected(ATCTabLayout.Tab tab) {
        if (tab != null) {
            // The first selection only records the position. Later selections also send a page
            // view, so selecting tab 1 after tab 0 sends the business page view.
            boolean isFirstSelect = mCurrentPagePosition == -1;
            mCurrentPagePosition = tab.getPosition();
            if (!isFirstSelect) {
                sendPv();
            }
        }
    }

    /**
     * Position 0 and position 1 each send their own page-view event. The -1 start value, or any
     * other position, sends nothing.
     */
    private void sendPv() {
        switch (mCurrentPagePosition) {
            case 0:
                //风向标数据报告
                VaneAnalytics.PV_APP_CSY_WORKBENCH_WIND(this, "VaneListPageFragment");
                break;
            case 1:
                //商务-资讯
                CCAnalytics.PV_APP_CSY_WORKBENCH_BUSINESS(this, "ArticleListPageFragment");
                break;
            default:
                break;
        }
    }

    @Override
    public int getPageIndex() {
        // Starting page for the view. Unlike mCurrentPagePosition, it does not change as tabs are
        // selected.
        return mInitPageIndex;
    }

    @Override
    public int getSubIndex() {
        return mInitSubIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
