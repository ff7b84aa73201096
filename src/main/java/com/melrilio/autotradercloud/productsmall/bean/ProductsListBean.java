/*
 * Wraps a list of ProductsBean in one public field, null until assigned.
 */
package com.melrilio.autotradercloud.productsmall.bean;

import java.util.List;

/**
 * 购物车数据
 */
public class ProductsListBean {
    public List<ProductsBean> productlist;
}
