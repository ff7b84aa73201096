/*
 * Shows the member-wallet income and expense web page under a scrollable six-tab filter bar (all,
 * top-up, frozen, consumption, returned, refunded). The starting type can come from a
 * JumpAccountPaymentDetailsBean in the intent data. That type decides both which tab starts
 * selected and which page initData loads first. Each later tab selection reloads the page with
 * that tab's index as the type value.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.util.H5UrlUtils;
import com.melrilio.autotradercloud.wallet.bean.JumpAccountPaymentDetailsBean;
import com.melrilio.autotradercloud.web.BaseWebActivity;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabFilterBar;
import com.melrilio.autotradercloud.widget.tabfilterbar.ATCTabLayout;

public class AccountPaymentDetailsWebActivity extends BaseWebActivity {

    private ATCTabFilterBar mATCTabFilterBar;

    private String paymentDetailUrl = H5UrlUtils.getH5Url(1966) + "spa/wallet/payment-details?type=";
    private String[] tabArray = {"全部", "充值", "冻结", "消费", "返还", "退款"};

    /**
     * 默认全部
     */
    public static final int TYPE_ALL = 0;
    /**
     * 充值
     */
    public static final int TYPE_TOPUP = 1;
    /**
     * 冻结
     */
    public static final int TYPE_FREEZE = 2;
    /**
     * 消费
     */
    public static final int TYPE_CONSUMPTION = 3;
    /**
     * 返还
     */
    public static final int TYPE_RETURN = 4;
    /**
     * 退款
     */
    public static final int TYPE_REFUND = 5;

    /**
     * Defaults to TYPE_ALL and is overwritten only by the intent bean in initView, which runs
     * before initData reads it.
     */
    private int currentType = TYPE_ALL;

    @Override
    protected void initView() {
        super.initView();

        // Any intent data other than a JumpAccountPaymentDetailsBean leaves TYPE_ALL. For example,
        // a bean with type 3 selects the 消费 tab and loads "?type=3". A type outside 0–5 selects no
        // tab, but that type is still loaded.
        if (getIntentData() != null && getIntentData() instanceof JumpAccountPaymentDetailsBean) {
            currentType = ((JumpAccountPaymentDetailsBean) getIntentData()).getType();
        }

        // Must come after the type is read, because addTab uses currentType to choose the selected
        // tab.
        initTabBar();
        addTopView(mATCTabFilterBar);
    }

    private void initTabBar() {
        setPageTitle("会员钱包收支明细");
        mBaseWebView.getTopBar().setBottomLineColor(getResources().getColor(R.color.aColorGray6));

        mATCTabFilterBar = new ATCTabFilterBar(this);
        mATCTabFilterBar.setSelectedTabIndicatorHeight(UIUtil.dip2px(1));
        mATCTabFilterBar.setSelectedTabIndicatorColor(getResources().getColor(R.color.ColorBlue));

        for (int i = 0; i < tabArray.length; i++) {
            mATCTabFilterBar.addTab(tabArray[i], i, i == currentType);
        }
        mATCTabFilterBar.autoFillWidth(true);
        // Scrollable mode and a 1dp minimum tab width let the six tabs be laid out without being
        // forced to a wider minimum.
        mATCTabFilterBar.setTabMode(ATCTabLayout.MODE_SCROLLABLE);
        mATCTabFilterBar.setTabMinWidth(UIUtil.dip2px(1));
        mATCTabFilterBar.setOnTabChangeListener(new ATCTabFilterBar.ITabChangeListener() {
            @Override
            public void onTabSelected(ATCTabLayout.Tab tab, Object obj) {
                if (obj instanceof Integer) {
                    // The Integer tag is the tab's index, which lines up with the TYPE_ constants.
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
        onCloseClick();
    }
}
