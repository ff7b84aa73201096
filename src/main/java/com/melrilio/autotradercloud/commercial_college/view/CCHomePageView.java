/*
 * Builds a home page with a right-side drawer, a top bar, and a pager of fragments. When the
 * dealer info reports hasHYFXB, the pager holds a VaneListPageFragment followed by an
 * ArticleListPageFragment, and a tab bar placed in the top bar's title switches between them.
 * Otherwise it holds only the article page under a fixed title. Tab selections are forwarded to
 * the controller, which also supplies the fragment manager, the starting page and the sub-index
 * handed to that page.
 */
package com.melrilio.autotradercloud.commercial_college.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.utils.UCUIResUtil;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarFragment;
import com.melrilio.autotradercloud.commercial_college.ArticleListPageFragment;
import com.melrilio.autotradercloud.commercial_college.VaneListPageFragment;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.ViewPagerSlide;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务报告的首页
 */
public class CCHomePageView extends BaseView {
    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;
    private DrawerLayoutManager mDrawerLayoutManager;
    /**
     * Created in code rather than bound from the layout. It goes into the top bar only in the
     * two-page case.
     */
    private ATCTabFilterBar mTabFilter;
    private CCHomePageInterface mController;
    @FindView(R.id.view_pager_home)
    private ViewPagerSlide mViewPager;
    @FindView(R.id.topBar)
    private TopBar mTopBar;
    private PageListAdapter mAdapter;
    @SuppressWarnings("rawtypes")
    private List<Fragment> mFragmentList;

    public CCHomePageView(Context context, CCHomePageInterface controller) {
        super(context, R.layout.activity_top_page);
        mController = controller;
    }


    @Override
    public void initView() {
        mViewPager.setSlide(false);
        initDrawerLayout();
        initTopBar();
        initTabFilter();
        initTabPage();
    }


    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController != null) {
                    mController.back();
                }
            }
        });
        mTopBar.setLeftRightColor(mContext.getResources().getColor(R.color.ColorBlue));
    }

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    @SuppressWarnings("rawtypes")
    private void initTabFilter() {
        mTabFilter = new ATCTabFilterBar(mContext);
        mTabFilter.setTabMode(ATCTabLayout.MODE_SCROLLABLE);
        mTabFilter.setTabGravity(ATCTabLayout.GRAVITY_FILL);
        mTabFilter.setTabTextMultiLineSize(16);
        mTabFilter.setTabPadding(0);
        mTabFilter.autoFillWidth(true);
        mTabFilter.setSelectedTabIndicatorMode(1);
        mTabFilter.setSelectedTabIndicatorColor(UCUIResUtil.getAttrColor(mContext, R.attr.ucui_color_1));
        mTabFilter.setEnabled(false);
        // Only selection is forwarded. A non-null tab goes to the controller, which must be set,
        // because this listener has no null check.
        mTabFilter.addOnTabSelectedListener(new ATCTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab) {
                if (tab != null) {
                    mController.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(ATCTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(ATCTabLayout.Tab tab) {

            }
        });
        // The tab bar is 45dp tall and fills the width between 65dp side margins, centred in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(mContext, 45));
        params.leftMargin = UIUtil.dip2px(65);
        params.rightMargin = UIUtil.dip2px(65);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTabFilter.setLayoutParams(params);

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void initTabPage() {
        mFragmentList = new ArrayList<>();
        // The page count depends on this check: two pages with the tab title, or one page with a
        // plain title and the indicator height set to 0.
        if (UserModel.getDealerInfo().hasHYFXB()) {
            mTopBar.setTitleView(mTabFilter);
            VaneListPageFragment vaneListPageFragment = new VaneListPageFragment();
            mFragmentList.add(vaneListPageFragment);
        } else {
            mTabFilter.setSelectedTabIndicatorHeight(0);
            mTabFilter.setEnabled(false);
            mTopBar.setTitle("文章分享");
        }
        ArticleListPageFragment articleListFragment = new ArticleListPageFragment();
        mFragmentList.add(articleListFragment);
        // getItem and getCount read mFragmentList directly, so the list must be complete before
        // the adapter is set and must not change afterwards.
        mAdapter = new PageListAdapter(mController.getVaneFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabFilter.setupWithViewPager(mViewPager);
        // The starting page is applied only when the index is inside the list. Example: with one
        // page, a page index of 1 is ignored and the pager stays on page 0. The chosen fragment
        // gets the controller's sub-index in its arguments under BiddingCarFragment's key.
        if (mController != null && mFragmentList.size() > mController.getPageIndex()) {
            int viewPager = mController.getPageIndex();
            Fragment frag = mFragmentList.get(viewPager);
            if (frag != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(BiddingCarFragment.PAGE_INDEX_KEY, mController.getSubIndex());
                frag.setArguments(bundle);
                mTabFilter.setCurrentItem(viewPager);
            }
        }

    }


    class PageListAdapter extends FragmentPagerAdapter {

        public PageListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed by position and feed the tab bar through setupWithViewPager. Any
            // position past 1 gets an empty title.
            if (position == 0) {
                return "行业风向标";
            } else if (position == 1) {
                return "文章分享";
            }
            return "";
        }
    }

    public PageListAdapter getPageAdapter() {
        return mAdapter;
    }

    public interface CCHomePageInterface {
        void back();

        void onTabSelected(ATCTabLayout.Tab tab);

        int getSubIndex();

        int getPageIndex();

        FragmentManager getVaneFragmentManager();
    }
}
