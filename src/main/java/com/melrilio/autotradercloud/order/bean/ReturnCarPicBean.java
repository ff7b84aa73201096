/*
 * Public fields for one picture attached to a car refund: it is linked to its refund record by
 * ordersrefundid and carries a type code and name, a URL and a sort order.
 */
package com.melrilio.autotradercloud.order.bean;

public class ReturnCarPicBean {

    public int id;
    public int creatememberid;
    public String createtime;
    public int updatemeberid;
    public String updatetime;
    public int status;
    public int ordersrefundid;
    public int pictype;
    public String pictypename;
    public String picurl;
    public int orderno;
}
