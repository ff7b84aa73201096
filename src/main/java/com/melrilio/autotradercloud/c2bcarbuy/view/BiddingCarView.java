/*
 * Presents a bottom tab bar under a top bar and reports tab switches and back presses to a
 * controller. The tab list and the selected tab come from outside, through initTabList and
 * setCurrentShowTab.
 */
package com.melrilio.autotradercloud.c2bcarbuy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.bottomtab.BottomTabBean;
import com.melrilio.ahuikit.bottomtab.BottomTabLayout;
import com.melrilio.ahuikit.bottomtab.BottomTabView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.List;

public class BiddingCarView extends BaseView {

    @FindView(R.id.topBar)
    private TopBar mTopBar;

    @FindView(R.id.bottomTabLayout)
    private BottomTabLayout mTabLayout;

    private BiddingCarInterface mController;

    public BiddingCarView(LayoutInflater inflater, ViewGroup viewGroup, BiddingCarInterface controller) {
        super(inflater, viewGroup, R.layout.activity_c2b_bidding_car);
        mController = controller;
    }

    @Override
    public void initView() {
        // The tab listener is attached only when a controller is present at initView. It forwards
        // the tag of the newly chosen tab, not its index.
        if (!ATCEmptyUtil.isEmpty(mController)) {
            mTabLayout.setTabChangeListener(new BottomTabLayout.ITabViewChangeListener() {
                @Override
                public void onTabChange(BottomTabView preTabView, BottomTabBean tabBean) {
                    mController.onTabChange(tabBean.mTabTag);
                }
            });
        }
        mTopBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mController) {
                    mController.back();
                }
            }
        });

    }

    public void initTabList(List<BottomTabBean> tabBeanList) {
        // An empty list leaves the tab layout as it was rather than clearing its tabs.
        if (!ATCEmptyUtil.isEmpty(tabBeanList)) {
            mTabLayout.initTabList(tabBeanList);
        }
    }

    public void setCurrentShowTab(int tabIndex) {
        // Does nothing when the tab layout is missing; the index itself is passed on unchecked.
        if (mTabLayout != null) {
            mTabLayout.setCurShowTab(tabIndex);
        }
    }

    public interface BiddingCarInterface {
        void onTabChange(String tabTag);

        void back();
    }
}
