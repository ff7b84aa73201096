/*
 * Jump bean whose target page is BuyGoldBeansWebActivity.
 */
package com.melrilio.autotradercloud.wallet;

import com.melrilio.autotradercloud.web.BaseWebJumpBean;

/**
 * 购买金豆界面的跳转bean
 */
public class JumpBuyGoldBeans extends BaseWebJumpBean {

    public JumpBuyGoldBeans() {
        setWhichActivity(BuyGoldBeansWebActivity.class);
    }
}
