/*
 * Plain data holder for one addition entry: member id and name, reply date and content.
 */
package com.melrilio.autotradercloud.customer.bean;

public class AdditionBean {

    public int memberid;
    public String membername;
    public String replydate;
    public String content;
}
