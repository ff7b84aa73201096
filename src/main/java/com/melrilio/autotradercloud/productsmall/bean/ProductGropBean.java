/*
 * Pairs a product id with its remaining stock count; both public ints read 0 until filled.
 */
package com.melrilio.autotradercloud.productsmall.bean;

/**
 * The stock left of one sub-product of a product group.
 */
public class ProductGropBean {

    public int productid;
    public int remaincount;//库存

    public int getProductid() {
        return productid;
    }

    public int getRemaincount() {
        return remaincount;
    }
}
