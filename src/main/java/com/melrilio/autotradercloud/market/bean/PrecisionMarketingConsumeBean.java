/*
 * Holds one day's spending and clicks of a precision marketing plan in one city, as read from a
 * response; it has only getters, so readers can't change a record.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * One day of a precision marketing plan in one city: its costs and its clicks.
 */
public class PrecisionMarketingConsumeBean {

    /**
     * The day as a String, shown as received and never parsed here.
     */
    private String begindt;
    private String cname;
    private double avgcost;
    private double totalcost;
    private int click;
    private int validclick;

    public String getBegindt() {
        return begindt;
    }

    public String getCname() {
        return cname;
    }

    public double getAvgcost() {
        return avgcost;
    }

    public double getTotalcost() {
        return totalcost;
    }

    public int getClick() {
        return click;
    }

    public int getValidclick() {
        return validclick;
    }
}
