/*
 * Builds a three-page screen, marked deprecated, whose top bar title is a tab filter bound to a
 * view pager that cannot be swiped. A right-side drawer is managed by DrawerLayoutManager.
 * initView runs its steps in a fixed order, and the tab filter must exist before initTabPage binds
 * it to the pager and selects the start page. The controller supplies the fragment manager, the
 * start page and a sub index, and it receives back presses, tab selections and the find-car
 * action.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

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
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.c2bcarbuy.BiddingCarFragment;
import com.melrilio.autotradercloud.c2bcarbuy.OptimumClueListFragment;
import com.melrilio.autotradercloud.c2bcarbuy.WeChatShopCarListFragment;
import com.melrilio.autotradercloud.widget.ViewPagerSlide;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class C2bCarBuyPageView extends BaseView {

    /**
     * Created in code in initTabFilter rather than looked up from the layout, then installed as
     * the top bar title view.
     */
    private ATCTabFilterBar mTabFilter;

    @FindView(R.id.view_pager_home)
    private ViewPagerSlide mViewPager;
    /**
     * Fixed page order shared with PageListAdapter: 0 BiddingCarFragment, 1
     * WeChatShopCarListFragment, 2 OptimumClueListFragment; getPageTitle uses the same positions.
     */
    private List<Fragment> mFragmentList;

    private C2bCarBuyPageInterface mController;
    private PageListAdapter mAdapter;

    @FindView(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout mRightLayout;

    @FindView(R.id.topBar)
    private TopBar mTopBar;
    private DrawerLayoutManager mDrawerLayoutManager;

    public C2bCarBuyPageView(Context context, C2bCarBuyPageInterface controller) {
        super(context, R.layout.activity_top_page);
        mController = controller;
    }

    @Override
    public void initView() {

        // Swiping is off, so page changes come from the tabs.
        mViewPager.setSlide(false);
        initDrawerLayout();
        initTopBar();
        // Must run before initTabPage, which calls setupWithViewPager and setCurrentItem on
        // mTabFilter.
        initTabFilter();
        initTabPage();
    }

    private void initTopBar() {
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });

        mTopBar.setLeftRightColor(mContext.getResources().getColor(R.color.ColorBlue));
        mTopBar.addRightFunction(mContext.getString(R.string.find_car), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.goUcPersonalCar();
                }

            }
        });

    }

    private void initDrawerLayout() {
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }

    private void initTabFilter() {

        mTabFilter = new ATCTabFilterBar(mContext);
        mTabFilter.setTabMode(0);
        mTabFilter.setTabGravity(0);
        mTabFilter.setTabTextMultiLineSize(16);
        mTabFilter.setTabPadding(0);
        mTabFilter.autoFillWidth(true);
        mTabFilter.setSelectedTabIndicatorMode(1);
        mTabFilter.setEnabled(false);
        mTabFilter.addOnTabSelectedListener(new ATCTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab) {
                if (null != tab) {
                    // The selected tab goes straight to the controller; null tabs are dropped.
                    mController.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(ATCTabLayout.Tab tab) {
                // ignore
            }

            @Override
            public void onTabReselected(ATCTabLayout.Tab tab) {
                // ignore
            }
        });
        // The title is 45dp high, spans the parent width minus 65dp on each side and is centred.
        // For example, on a 360dp-wide bar the tabs get 230dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(mContext, 45.0F));

        layoutParams.leftMargin = UIUtil.dip2px(65.0F);
        layoutParams.rightMargin = UIUtil.dip2px(65.0F);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTabFilter.setLayoutParams(layoutParams);

        mTopBar.setTitleView(mTabFilter);
    }

    public void initTabPage() {
        mFragmentList = new ArrayList<>();
        BiddingCarFragment biddingCarFragment = new BiddingCarFragment();
        mFragmentList.add(biddingCarFragment);

        WeChatShopCarListFragment weChatShopCarListFragment = new WeChatShopCarListFragment();
        mFragmentList.add(weChatShopCarListFragment);

        OptimumClueListFragment optimumClueListFragment = new OptimumClueListFragment();
        mFragmentList.add(optimumClueListFragment);

        // Pages are managed through the fragment manager the controller provides.
        mAdapter = new PageListAdapter(mController.getVaneFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // Links tab selection to pager position; the tab titles come from the adapter's
        // getPageTitle.
        mTabFilter.setupWithViewPager(mViewPager);

        // Example: page index 1 and sub index 2 give WeChatShopCarListFragment a bundle holding 2
        // and select tab 1. An index of 3 or more skips both steps, and the pager stays on its
        // first page.
        if (mController != null && mFragmentList.size() > mController.getPageIndex()) {
            int pageIndex = mController.getPageIndex();
            Fragment pageFragment = mFragmentList.get(pageIndex);
            if (pageFragment != null) {
                Bundle bundle = new Bundle();
                // The key constant from BiddingCarFragment is used for whichever of the three
                // pages is chosen.
                bundle.putInt(BiddingCarFragment.PAGE_INDEX_KEY, mController.getSubIndex());
                pageFragment.setArguments(bundle);
                mTabFilter.setCurrentItem(pageIndex);
            }
        }
    }

    public interface C2bCarBuyPageInterface {
        void back();

        void onTabSelected(ATCTabLayout.Tab tab);

        void goUcPersonalCar();

        FragmentManager getVaneFragmentManager();

        int getPageIndex();

        int getSubIndex();
    }

    /**
     * A non-static inner class, so it reads the outer mFragmentList; getItem returns the pre-built
     * instances instead of creating new ones.
     */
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
            if (position == 0) {
                return "竞拍车源";
            } else if (position == 1) {
                return "微店个人车源";
            } else if (position == 2){
                return "优选线索";
            }
            // Positions outside 0 to 2 get an empty title.
            return "";

        }
    }


}
