/*
 * Car model entry from the per-series car list: id and display name.
 */
package com.melrilio.autotradercloud.approval.carselect.bean;

public class CarBean {

    //车款id
    public int infoid;
    //车款名称
    public String carname;
}
