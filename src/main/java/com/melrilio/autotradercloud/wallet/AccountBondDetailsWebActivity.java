/*
 * Shows the deposit income and expense web page with a three-tab filter bar (all, deposits,
 * deductions) above it. initView builds the tab bar and adds it as a top view. initData loads the
 * page for currentType. Choosing a tab reloads the page with that tab's index as the type value.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class AccountBondDetailsWebActivity extends BaseWebActivity {

    private ATCTabFilterBar mATCTabFilterBar;

    /**
     * The page type is appended as a plain integer. For example, the deductions tab (index 2)
     * loads "...payment-detail?type=2".
     */
    private String paymentDetailUrl = H5UrlUtils.getH5Url(199) + "spa/c2b/payment-detail?type=";
    private String[] tabArray = {"全部", "缴存", "扣减"};

    /**
     * 默认全部
     */
    public static final int TYPE_ALL = 0;
    /**
     * 缴存
     */
    public static final int TYPE_DEPOSITE = 1;
    /**
     * 扣减
     */
    public static final int TYPE_DEDUCTION = 2;

    /**
     * Nothing in this class changes it, so the first tab is selected at start and the first load
     * uses type 0.
     */
    private int currentType = TYPE_ALL;

    @Override
    protected void initView() {
        super.initView();

        initTabBar();
        addTopView(mATCTabFilterBar);
    }

    private void initTabBar() {
        setPageTitle("保证金收支明细");
        mBaseWebView.getTopBar().setBottomLineColor(getResources().getColor(R.color.aColorGray6));

        mATCTabFilterBar = new ATCTabFilterBar(this);
        mATCTabFilterBar.setSelectedTabIndicatorHeight(UIUtil.dip2px(1));
        mATCTabFilterBar.setSelectedTabIndicatorColor(getResources().getColor(R.color.ColorBlue));

        for (int i = 0; i < tabArray.length; i++) {
            // Each tab's tag is its array index, so the Integer passed to onTabSelected equals the
            // matching TYPE_ constant.
            mATCTabFilterBar.addTab(tabArray[i], i, i == currentType);
        }
        mATCTabFilterBar.autoFillWidth(true);
        mATCTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object obj) {
                // Tags that are not Integers are ignored and the page is not reloaded.
                if (obj instanceof Integer) {
                    loadUrl(paymentDetailUrl + obj);
                }
            }

            @Override
            public void onTabUnSelected(ATCTabLayout.Tab tab, Object obj) {

            }
        });
    }

    @Override
    protected void initData() {
        loadUrl(paymentDetailUrl + currentType);
    }

    @Override
    public void onBackClick() {
        // Back is routed to onCloseClick instead of the base back behaviour.
        onCloseClick();
    }
}
