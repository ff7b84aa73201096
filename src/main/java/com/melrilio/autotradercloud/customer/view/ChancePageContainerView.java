/*
 * Hosts a clue screen with a top bar, bottom tabs and a right-side drawer, and forwards back
 * presses and tab switches to a ChancePageContainerInterface controller. The constructor only
 * inflates the layout and stores the controller. initView must run before getDrawerLayoutManager
 * can return anything but null, and before any listener exists. initTabList fills the tabs and
 * preselects the first one, and setCurrentShowTab switches tabs by index.
 */
package com.melrilio.autotradercloud.customer.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.ahuikit.bottomtab.BottomTabBean;
import com.melrilio.ahuikit.bottomtab.BottomTabLayout;
import com.melrilio.ahuikit.bottomtab.BottomTabView;
import com.melrilio.atclibrary.base.annotation.FindView;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseView;

import java.util.List;

public class ChancePageContainerView extends BaseView {

    private ChancePageContainerInterface      mController;
    private DrawerLayoutManager               mDrawerLayoutManager;
    @FindView(R.id.topbar)
    private TopBar                            mTopBar;
    @FindView(R.id.drawerLayout)
    private DrawerLayout                      mDrawerLayout;
    @FindView(R.id.sliding_layout_right)
    private FrameLayout                       mRightLayout;
    @FindView(R.id.bottomTabLayout)
    private BottomTabLayout                   mTabLayout;

    public ChancePageContainerView(Context context, ChancePageContainerInterface controller) {
        super(context, R.layout.activity_chance_page_container);
        this.mController = controller;
    }

    @Override
    public void initView() {
        //初始化左滑右滑侧面view
        initDrawerLayout();
        //初始化listener
        if (!ATCEmptyUtil.isEmpty(mController)) {
            mTopBar.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mController.back();
                }
            });
            mTabLayout.setTabChangeListener(new BottomTabLayout.ITabViewChangeListener() {
                @Override
                public void onTabChange(BottomTabView tabView, BottomTabBean tabBean) {
                    mController.onTabChange(tabBean);
                }
            });
        }
    }

    private void initDrawerLayout() {
        // The manager wraps the drawer and its right-side frame, and callers reach it through
        // getDrawerLayoutManager.
        mDrawerLayoutManager = new DrawerLayoutManager(mContext, mDrawerLayout, mRightLayout);
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mDrawerLayoutManager;
    }


    public void initTabList(List<BottomTabBean> lstTab) {
        // A null or empty list leaves the tabs unchanged; otherwise tab 0 is marked selected by
        // setting the select status on its view.
        if (!ATCEmptyUtil.isEmpty(lstTab)) {
            mTabLayout.initTabList(lstTab);
            BottomTabView tabView = mTabLayout.getTabView(0);
            if (tabView != null) {
                tabView.setSelectStatus(true);
            }
        }
    }

    public void setCurrentShowTab(int position) {
        if (mTabLayout != null) {
            mTabLayout.setCurShowTab(position);
        }
    }

    public void setTitle(@StringRes int id) {
        // Takes a string resource id, not text, and resolves it through mContext.
        mTopBar.setTitle(mContext.getString(id));
    }

    public interface ChancePageContainerInterface {
        void onTabChange(BottomTabBean entity);

        void back();
    }
}
