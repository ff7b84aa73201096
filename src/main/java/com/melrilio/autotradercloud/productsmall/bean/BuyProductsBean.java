/*
 * Holds a created order's callbackurl and its int isgroup value; only callbackurl has a getter.
 */
package com.melrilio.autotradercloud.productsmall.bean;

/**
 * The order created for a product purchase: it is paid by confirming with the callback URL.
 */
public class BuyProductsBean {

    public String callbackurl;
    public int isgroup;//是否集团购买

    public String getCallbackurl() {
        return callbackurl;
    }
}
