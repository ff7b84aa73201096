/*
 * Holds one appeal reason: its type code, display text and the other value.
 */
package com.melrilio.autotradercloud.customer.bean;

public class AppealReasonBean {
    public int reasontype;
    public String reasontypetxt;
    public int other;
}
