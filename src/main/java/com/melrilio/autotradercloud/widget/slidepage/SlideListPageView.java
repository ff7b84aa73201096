/*
 * Shows a ViewPager of tab fragments under a tab filter bar, and reports tab choices to a host
 * controller. The host passes in a controller that supplies the fragment manager and receives
 * callbacks. setTabFragment stores the fragment list, builds a new pager adapter from the
 * controller's fragment manager and links the bar to the pager. The pager adapter and the tab
 * listener both read the same stored list by position. So tab index i, page i and fragment i
 * always refer to the same entry.
 */
package com.melrilio.autotradercloud.widget.slidepage;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbedor.ahkit.utils.EmptyUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.List;

public class SlideListPageView extends BaseView {
    /**
     * Host callbacks, fixed at construction; used for the fragment manager and for tab selection
     * events.
     */
    private SlideListPageInterface mController;
    @FindView(R.id.view_pager)
    private ViewPager mViewPager;
    private SlideListAdapter mAdapter;
    @FindView(R.id.tab_filter)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.top_bar)
    private TopBar mTopBar;
    /**
     * Null until setTabFragment receives a non-empty list; read by both the tab listener and the
     * pager adapter.
     */
    private List<BaseSlideTabFragment> mFragmentList;

    public SlideListPageView(Context context, SlideListPageInterface controller) {
        super(context, R.layout.activity_slide_page_list);
        this.mController = controller;
    }

    public SlideListPageView(LayoutInflater inflater, ViewGroup container, SlideListPageInterface controller) {
        super(inflater, container, R.layout.activity_slide_page_list);
        this.mController = controller;
    }

    @Override
    public void initView() {
        initTabFilter();
    }

    private void initTabFilter() {
        mTabFilter.autoFillWidth(true);
        mTabFilter.setSelectedTabIndicatorHeight(0);
        mTabFilter.setBackgroundColor(Color.WHITE);
        mTabFilter.addOnTabSelectedListener(new ATCTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab) {
                // Tabs without text are not reported, because the controller callback needs the
                // title string.
                if (tab != null && tab.getText() != null) {
                    int selectpos = tab.getPosition();

                    // A position past the end of the stored list is ignored, so the controller
                    // only ever gets a fragment that really sits at that position.
                    if (selectpos < mFragmentList.size()) {
                        BaseSlideTabFragment fragment = mFragmentList.get(selectpos);
                        mController.onTabSelected(tab.getText().toString(), fragment);
                    }
                }
            }

            @Override
            public void onTabUnselected(ATCTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(ATCTabLayout.Tab tab) {

            }
        });
    }

    public void setTabFragment(List<BaseSlideTabFragment> fragmentList) {
        // A null or empty list returns early and leaves the current tabs, list and adapter as they
        // were.
        if (EmptyUtil.isEmpty(fragmentList)) {
            return;
        }
        // Existing tabs are cleared before the bar is linked to the new pager, so the tabs reflect
        // only the new list.
        mTabFilter.removeAllTabs();
        fragmentList.get(0).getTabTitle();

        mFragmentList = fragmentList;
        // Each call builds a fresh adapter; it reads mFragmentList directly, so the list must be
        // assigned first.
        mAdapter = new SlideListAdapter(mController.getVaneFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabFilter.setupWithViewPager(mViewPager);
    }

    public interface SlideListPageInterface {
        FragmentManager getVaneFragmentManager();

        void onTabSelected(String title, BaseSlideTabFragment fragment);

        void back();
    }

    /**
     * Inner class reading the outer mFragmentList, so count, pages and titles always follow
     * whatever list is stored at call time.
     */
    class SlideListAdapter extends FragmentPagerAdapter {

        public SlideListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment's identity hash rather than its position.
            // FragmentPagerAdapter tags fragments by this id, so a different fragment object at
            // the same position gets its own entry instead of reusing the old one.
            return System.identityHashCode(mFragmentList.get(position));
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentList.get(position).getTabTitle();
        }
    }
}
