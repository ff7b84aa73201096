/*
 * Brand entry from the brand lookup, with id, name and model count.
 */
package com.melrilio.autotradercloud.approval.carselect.bean;

public class BrandBean {

    //品牌id
    public int brandid;
    //品牌名
    public String brandname;
    //品牌车款总数
    public int bcount;
}
