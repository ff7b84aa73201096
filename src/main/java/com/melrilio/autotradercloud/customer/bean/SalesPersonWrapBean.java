/*
 * Wraps one salesperson's id and name for the item select dialog, which shows salesname through
 * getShowName; enable always returns true, so every row can be picked.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;

/**
 * A salesperson row of the distribution picker: the member id and the name shown.
 */
public class SalesPersonWrapBean implements ISelectedBean {

    private String salesid;
    private String salesname;

    public SalesPersonWrapBean(String salesid, String salesname) {
        this.salesid = salesid;
        this.salesname = salesname;
    }

    public String getSalesid() {
        return salesid;
    }

    public String getSalesname() {
        return salesname;
    }

    @Override
    public String getShowName() {
        return salesname;
    }

    @Override
    public boolean enable() {
        return true;
    }
}
