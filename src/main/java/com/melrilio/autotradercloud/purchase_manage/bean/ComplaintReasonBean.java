/*
 * Holds one selectable complaint reason: its type code, its text and whether it is checked.
 */
package com.melrilio.autotradercloud.purchase_manage.bean;

public class ComplaintReasonBean {
    public int reasontype;
    public String reason;
    public boolean isChecked;
}
