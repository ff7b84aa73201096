/*
 * Passes the pay page address and the order number to the payment page. The constructor fixes the
 * target, so callers only fill these two strings.
 */
package com.melrilio.autotradercloud.c2bcarbuy.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;
import com.melrilio.autotradercloud.c2bcarbuy.PaymentActivity;

/**
 * Jump bean of the payment page: the pay page address and the order it pays. Every instance opens
 * PaymentActivity.
 */
public class JumpPaymentBean extends BaseJumpBean {
    private String payUrl;
    private String orderNumber;

    /**
     * Because the target activity is set here, a freshly built bean already points at the payment
     * page.
     */
    public JumpPaymentBean() {
        setWhichActivity(PaymentActivity.class);
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
