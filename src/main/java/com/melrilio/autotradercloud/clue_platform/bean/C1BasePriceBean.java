/*
 * Plain serializable record of three values, an int id, a name and a price, read and written only
 * through getters and setters. Implementing Serializable lets it travel inside an Intent extra or
 * a Bundle.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

import java.io.Serializable;

/**
 * The base price of one clue in a city, in gold beans.
 */
public class C1BasePriceBean implements Serializable {

    private int cid;
    private String cname;
    /**
     * Held as a double, so a fractional amount passes through as given; no setter here checks its
     * sign or range.
     */
    private double baseprice;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public double getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(double baseprice) {
        this.baseprice = baseprice;
    }
}
