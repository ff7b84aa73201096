/*
 * Jump parameters that open OrderConfirmActivity and carry one BuyGoldBeansPayBean for the order
 * to confirm.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.wallet.OrderConfirmActivity;

public class JumpOrderConfirmBean extends BaseJumpBean {

    public JumpOrderConfirmBean(){
        setWhichActivity(OrderConfirmActivity.class);
    }

    /**
     * Stays null until setBuyGoldBeansPayBean is called; the getter returns the stored reference.
     */
    private BuyGoldBeansPayBean mBuyGoldBeansPayBean;

    public BuyGoldBeansPayBean getBuyGoldBeansPayBean() {
        return mBuyGoldBeansPayBean;
    }

    public void setBuyGoldBeansPayBean(BuyGoldBeansPayBean mBuyGoldBeansPayBean) {
        this.mBuyGoldBeansPayBean = mBuyGoldBeansPayBean;
    }
}
