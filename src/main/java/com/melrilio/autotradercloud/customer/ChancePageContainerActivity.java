/*
 * Hosts up to three tab fragments in R.id.layout_content and switches between them by hiding and
 * showing, not by replacing. onCreate builds the view, then initData reads the jump bean, builds
 * the tabs and opens the manage tab. onTabChange sets the title, logs a click event and calls
 * showTab. showTab looks for the fragment in the mFragments cache first, then in the
 * FragmentManager by tag, and otherwise creates it. mCurrentTab records the visible tab; while it
 * is empty, showTab takes the first-show branch.
 */
package com.melrilio.autotradercloud.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.melrilio.ahuikit.DrawerLayoutManager;
import com.melrilio.ahuikit.bottomtab.BottomTabBean;
import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.BaseActivity;
import com.melrilio.autotradercloud.base.BaseFragment;
import com.melrilio.autotradercloud.customer.analytics.CustomerAnalytics;
import com.melrilio.autotradercloud.customer.bean.JumpNewClueBean;
import com.melrilio.autotradercloud.customer.view.ChancePageContainerView;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseKey;
import com.melrilio.autotradercloud.grayrelease.AppGrayReleaseManage;
import com.melrilio.autotradercloud.permissions.UserPermissionsManage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChancePageContainerActivity extends BaseActivity implements ChancePageContainerView.ChancePageContainerInterface {
    private ChancePageContainerView mView;
    /**
     * Set only when the jump data is a JumpNewClueBean; it is handed only to a newly created
     * manage fragment.
     */
    private JumpNewClueBean mIntentData;
    /**
     * Tag of the visible tab; empty until the first showTab, which selects the first-show branch.
     */
    private String mCurrentTab;
    /**
     * Cache keyed by tab tag, filled lazily as tabs are first shown.
     */
    private LinkedHashMap<String, BaseFragment> mFragments = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ChancePageContainerView(this, this);
        mView.initView();
        setContentView(mView.getRootView());
        initData();
    }

    private void initData() {
        BaseJumpBean intentData = getIntentData();
        // Other jump bean types are ignored, which leaves mIntentData null.
        if (intentData != null && intentData instanceof JumpNewClueBean) {
            mIntentData = (JumpNewClueBean) intentData;
        }

        mView.initTabList(getTabList());
        mView.setTitle(R.string.chance_manage);
        // The activity always opens on the manage tab.
        showTab("tab_chance_manage");
    }

    /**
     * 获取tab信息
     */
    public static List<BottomTabBean> getTabList() {
        List<BottomTabBean> list = new ArrayList<>();
        list.add(new BottomTabBean("tab_chance_manage", R.string.chance_manage, R.drawable.tab_chance_manage_selector));
        // The market and purchase-detail tabs are added together only when both the LEADS_MARKET
        // switch and permission 1000010 hold; otherwise the list has just the manage tab.
        if (AppGrayReleaseManage.checkModuleSwitch(AppGrayReleaseKey.LEADS_MARKET)
                && UserPermissionsManage.hasPermission(1000010)) {
            list.add(new BottomTabBean("tab_chance_market", R.string.chance_market, R.drawable.tab_chance_market_selector));
            list.add(new BottomTabBean("tab_chance_buy_deatil", R.string.buy_list_detail, R.drawable.tab_chance_buy_list_detail_selector));
        }
        return list;
    }

    public DrawerLayoutManager getDrawerLayoutManager() {
        return mView.getDrawerLayoutManager();
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        finish();
    }

    /**
     * tab点击
     */
    @Override
    public void onTabChange(BottomTabBean tabBean) {
        mView.setTitle(tabBean.mTabNameResId);
        // Unknown tags are logged as a manage click, which matches showTab creating a
        // ChanceManageFragment for them.
        switch (tabBean.mTabTag) {
            case "tab_chance_market":
                CustomerAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_businesslist_business_market");
                break;
            case "tab_chance_manage":
                CustomerAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_businesslist_business_manage");
                break;
            case "tab_chance_buy_deatil":
                CustomerAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_businesslist_business_buydetail");
                break;
            default:
                CustomerAnalytics.commonClickEvent(this, getPageName(), "c_app_czy_businesslist_business_manage");
                break;
        }
        showTab(tabBean.mTabTag);
    }

    /**
     * 显示tab内容
     */
    private void showTab(final String tabTag) {

        //没保存过则新建
        BaseFragment fragment = mFragments.get(tabTag);
        if (fragment == null) {
            // Fragments are added with their tab tag, so after the activity is recreated the
            // FragmentManager can return them here. Reusing them avoids adding a duplicate.
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tabTag);
            if (fragment != null) {
                mFragments.put(tabTag, fragment);
            }
        }
        if (fragment == null) {
            switch (tabTag) {
                case "tab_chance_market":
                    fragment = new ChanceMarketFragment();
                    break;
                case "tab_chance_buy_deatil":
                    fragment = new ChanceBuyDetailListFragment();
                    break;
                // Covers "tab_chance_manage" and any unrecognised tag.
                default:
                    fragment = new ChanceManageFragment();
                    if (mIntentData != null) {
                        ((ChanceManageFragment) fragment).setIntentData(mIntentData);
                    }
                    break;
            }
            mFragments.put(tabTag, fragment);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        //首次显示直接添加
        if (ATCEmptyUtil.isEmpty(mCurrentTab)) {
            // An already-added fragment here comes from the FragmentManager. Every other fragment
            // in the content container is hidden so that only this one shows.
            if (fragment.isAdded()) {
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored != null && restored != fragment && restored.getId() == R.id.layout_content) {
                        transaction.hide(restored);
                    }
                }
                transaction.show(fragment).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.layout_content, fragment, tabTag).commitAllowingStateLoss();
            }
            mCurrentTab = tabTag;
            return;
        }

        // If the target tag equals mCurrentTab, hide then show leaves the same fragment visible.
        BaseFragment oldFragment = mFragments.get(mCurrentTab);
        if (fragment.isAdded()) {
            transaction.hide(oldFragment).show(fragment).commitAllowingStateLoss();
        } else {
            transaction.hide(oldFragment).add(R.id.layout_content, fragment, tabTag).commitAllowingStateLoss();
        }
        // Recorded after the commit so the next switch hides this fragment.
        mCurrentTab = tabTag;
    }

}
