/*
 * Jump bean whose constructor makes CashierActivity the target. It carries an order's page address
 * and order number, plus a gold-beans payment bean that stays null unless set. The caller fills
 * the fields before the jump.
 */
package com.melrilio.autotradercloud.wallet.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.wallet.BuyGoldBeansPayBean;
import com.melrilio.autotradercloud.wallet.CashierActivity;

/**
 * Opens the cashier page of an order.
 */
public class JumpCashierBean extends BaseJumpBean {

    private String url;
    private String orderNo;
    private BuyGoldBeansPayBean buyGoldBeansPayBean;

    public JumpCashierBean() {
        setWhichActivity(CashierActivity.class);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BuyGoldBeansPayBean getBuyGoldBeansPayBean() {
        return buyGoldBeansPayBean;
    }

    public void setBuyGoldBeansPayBean(BuyGoldBeansPayBean buyGoldBeansPayBean) {
        this.buyGoldBeansPayBean = buyGoldBeansPayBean;
    }
}
