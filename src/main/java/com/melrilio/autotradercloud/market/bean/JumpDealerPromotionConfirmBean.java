/*
 * Carries the dealer promotion, the amount to promote and the entry source to the promotion
 * confirm screen. The caller fills it with the setters before the jump, and the opened screen
 * reads the values back through the getters; no target activity is set here.
 */
package com.melrilio.autotradercloud.market.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

/**
 * Opens the dealer promotion confirm screen with the promotion info, the amount to promote and
 * the entry source.
 */
public class JumpDealerPromotionConfirmBean extends BaseJumpBean {

    private DealerPromotionBean dealerPromotionBean;
    private double price;
    private int source;

    public DealerPromotionBean getDealerPromotionBean() {
        return dealerPromotionBean;
    }

    public void setDealerPromotionBean(DealerPromotionBean dealerPromotionBean) {
        this.dealerPromotionBean = dealerPromotionBean;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
