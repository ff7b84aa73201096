/*
 * One salesperson entry: member and department ids, name, status and login flags, admin and leader
 * markers, and customer count.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ClueSellerBean {

    public long memberid;
    public String mname;
    public long deptid;
    public int status;
    public int islogin;
    public int isadmin;
    public int custcount;
    public int isleader;

}
