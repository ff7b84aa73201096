/*
 * Shows car sync results as three pages in a pager under a tab bar: in progress, succeeded and
 * failed, each page a fragment. The view builds the fragments and wraps them in a
 * FragmentPagerAdapter backed by the controller's fragment manager, then links the tab bar to the
 * pager. Selecting a tab reports it to the controller and then asks the matching fragment to
 * refresh, so a page reloads when its tab is selected.
 */
package com.melrilio.autotradercloud.car_sync.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;
import com.melrilio.autotradercloud.car_sync.SyncFailFragment;
import com.melrilio.autotradercloud.car_sync.SyncSuccessFragment;
import com.melrilio.autotradercloud.car_sync.SynchronizingFragment;
import com.melrilio.autotradercloud.widget.ViewPagerSlide;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CarSyncStatusView extends BaseView {
    @FindView(R.id.topbar)
    private TopBar mTopBar;
    @FindView(R.id.tabfilterbar)
    private ATCTabFilterBar mTabFilter;
    @FindView(R.id.viewpager)
    private ViewPagerSlide mViewPager;

    /**
     * Must be non-null when the view is built, because initTabPage asks it for a fragment manager
     * and later forwards tab selections without a check.
     */
    private CarSyncStatusViewListener mController;
    private PageListAdapter mAdapter;
    /**
     * The list order fixes each page's position: 0 is in progress, 1 is success and 2 is fail,
     * matching the titles and the refresh switch.
     */
    private List<Fragment> mFragmentList;

    public CarSyncStatusView(Context context, CarSyncStatusViewListener controller) {
        super(context, R.layout.activity_car_sync_status);
        mController = controller;
        initView();
    }

    @Override
    public void initView() {
        initTabPage();
        mTopBar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null controller, back does nothing here.
                if (null == mController) {
                    return;
                }
                mController.onBack();
            }
        });
    }

    public void initTabPage() {
        mTabFilter.setSelectedTabIndicatorMode(1);

        mFragmentList = new ArrayList<>();
        SynchronizingFragment synchronizingFragment = new SynchronizingFragment();
        mFragmentList.add(synchronizingFragment);
        SyncSuccessFragment syncSuccessFragment = new SyncSuccessFragment();
        mFragmentList.add(syncSuccessFragment);
        SyncFailFragment syncFailFragment = new SyncFailFragment();
        mFragmentList.add(syncFailFragment);
        // The pages live in the fragment manager that the controller supplies.
        mAdapter = new PageListAdapter(mController.getCarSyncFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Called after setAdapter, so the pager already holds its three pages when it is linked.
        mTabFilter.setupWithViewPager(mViewPager);
        //tab的监听
        mTabFilter.addOnTabSelectedListener(new ATCTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(ATCTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(ATCTabLayout.Tab tab) {
                if (tab != null) {
                    // The controller hears about the tab before the page refresh starts.
                    mController.onTabSelected(tab);
                    // Positions follow the list order; for example, the third tab gives 2 and
                    // refreshes the fail page, while any other position only reaches the
                    // controller.
                    switch (tab.getPosition()) {
                        case 0:
                            synchronizingFragment.setRefresh();
                            break;
                        case 1:
                            syncSuccessFragment.setRefresh();
                            break;
                        case 2:
                            syncFailFragment.setRefresh();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(ATCTabLayout.Tab tab) {
            }

        });
    }

    /**
     * Moves to the given page index through the tab bar; valid indexes are 0 to 2.
     */
    public void setCurPage(int position) {
        mTabFilter.setCurrentItem(position);
    }

    class PageListAdapter extends FragmentPagerAdapter {
        public PageListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments built in initTabPage rather than creating new ones.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0 to 2 order, and any other position gets an empty title.
            if (position == 0) {
                return "同步中";
            } else if (position == 1) {
                return "同步成功";
            } else if (position == 2) {
                return "同步失败";
            }
            return "";
        }
    }

    public interface CarSyncStatusViewListener {

        void onBack();

        FragmentManager getCarSyncFragmentManager();

        void onTabSelected(ATCTabLayout.Tab tab);
    }

}
