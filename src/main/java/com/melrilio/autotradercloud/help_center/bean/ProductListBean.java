/*
 * One product-menu entry from the product list response, with its questions nested in list.
 */
package com.melrilio.autotradercloud.help_center.bean;

import java.util.List;

public class ProductListBean {
    public int hcpmid;
    public int sort;
    public String menuname;
    public int parentid;

    public List<QuestionBean> list;
}
