/*
 * One complaint picture: its URL, description text and id.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ComplainPicBean {
    public String picurl;
    public String picinfo;
    public int picid;
}
