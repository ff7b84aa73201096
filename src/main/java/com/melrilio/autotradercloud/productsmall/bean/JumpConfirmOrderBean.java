/*
 * Carries what the order-confirmation screen needs on top of BaseJumpBean: the order total, the
 * ordered products and the usable gold beans. Unlike the mall jump bean, it sets no target
 * activity itself.
 */
package com.melrilio.autotradercloud.productsmall.bean;

import com.melrilio.atclibrary.base.BaseJumpBean;

import java.util.List;

public class JumpConfirmOrderBean extends BaseJumpBean {
    private double orderPrice;
    private List<ProductsBean> orders;
    private double usableGoldBeans;

    public double getUsableGoldBeans() {
        return usableGoldBeans;
    }

    public void setUsableGoldBeans(double usableGoldBeans) {
        this.usableGoldBeans = usableGoldBeans;
    }

    /**
     * Returns the same list reference that was set, so changes made by the caller show up here; it
     * is null until setOrders is called.
     */
    public List<ProductsBean> getOrders() {
        return orders;
    }

    public void setOrders(List<ProductsBean> orders) {
        this.orders = orders;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
