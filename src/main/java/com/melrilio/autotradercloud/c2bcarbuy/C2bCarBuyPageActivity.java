/*
 * C2B car buying page built on C2bCarBuyPageView. This activity reads the bidding page's start tab
 * from a JumpCarBuyPageBean and answers the view's questions: the fragment manager, the page index
 * and the sub index. It also handles back and opening the personal car list.
 */
package com.melrilio.autotradercloud.c2bcarbuy;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.c2bcarbuy.bean.JumpCarBuyPageBean;
import com.melrilio.autotradercloud.c2bcarbuy.view.C2bCarBuyPageView;
import com.melrilio.autotradercloud.jump.JumpPageController;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

/**
 * C2B car buying page: the bidding, WeChat shop and quality lead pages under a tab bar. The jump
 * bean's index is the tab of the bidding page that opens first.
 */
public class C2bCarBuyPageActivity extends BaseActivity implements C2bCarBuyPageView.C2bCarBuyPageInterface {

    private C2bCarBuyPageView mView;
    private int mSubIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseJumpBean bean = getIntentData();
        // The index is read before the view is built, so getSubIndex() already returns it while
        // the view sets itself up; without such a bean it stays 0.
        if (bean instanceof JumpCarBuyPageBean) {
            mSubIndex = ((JumpCarBuyPageBean) bean).getIndex();
        }
        mView = new C2bCarBuyPageView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onTabSelected(ATCTabLayout.Tab tab) {
    }

    @Override
    public void goUcPersonalCar() {
        JumpPageController.goSCBPersonalCarList(this);
    }

    @Override
    public FragmentManager getVaneFragmentManager() {
        // Child pages are managed by the activity's support fragment manager.
        return getSupportFragmentManager();
    }

    @Override
    public int getPageIndex() {
        // The top page index is always 0; only the sub index varies.
        return 0;
    }

    @Override
    public int getSubIndex() {
        return mSubIndex;
    }
}
