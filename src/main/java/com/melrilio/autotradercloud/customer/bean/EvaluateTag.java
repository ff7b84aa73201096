/*
 * One evaluation tag: its type, name, dpcount and id.
 */
package com.melrilio.autotradercloud.customer.bean;

public class EvaluateTag {

    public int tagtype;
    public String tagname;
    public int dpcount;
    public int id;
}
