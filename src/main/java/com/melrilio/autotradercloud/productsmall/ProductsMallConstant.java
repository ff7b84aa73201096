/*
 * Shared constants for the mall: an intent parameter name, two list item type codes, and a
 * broadcast action name; ConfirmOrderActivity tags its appended summary row with
 * ITEM_TYPE_ORDER_AMOUNT.
 */
package com.melrilio.autotradercloud.productsmall;

public class ProductsMallConstant {

    /**
     * 购物车参数：购买类型
     */
    public static final String KEY_BUY_TYPE = "buytype";

    /**
     * 商品列表
     */
    public static final int ITEM_TYPE_COMMON = 0;

    /**
     * 汇总
     */
    public static final int ITEM_TYPE_ORDER_AMOUNT = 1;

    /**
     * 支付成功广播：成功购买商品采购单
     */
    public static final String ACTION_SUCCESSFUL_PRODUCT_PURCHASE = "action_successful_product_purchase";
}
