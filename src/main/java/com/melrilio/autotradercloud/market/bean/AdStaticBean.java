/*
 * Holds the static price and budget limits for one city id. Most fields start with defaults in
 * their initializers, so a new instance already reports a default price of 0.5, a lowest price of
 * 0.4, a default budget of 50 and a lowest budget of 20 until a setter overwrites them.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * 静态cid的数据
 *
 */
public class AdStaticBean {
    private int cid;
    /**
     * 默认出价
     */
    private float defaultprice = 0.5f;
    /**
     * 最低出价
     */
    private float lowesttprice = 0.4f;
    /**
     * 默认预算
     */
    private float defaultbudget = 50f;
    /**
     * 最高预算
     */
    private double highestbudget = 7.922816251426434E28d;
    /**
     * 最低预算
     */
    private double lowestbudget = 20f;
    /**
     * 最大有效点击量
     */
    private float maxvalidclick;
    /**
     * 平均有效点击量
     */
    private float avgvalidclick;

    /**
     * The two budget bounds are double while the prices and the default budget are float, so
     * comparing a budget against one of them widens the float side.
     */
    public double getHighestbudget() {
        return highestbudget;
    }

    public void setHighestbudget(double highestbudget) {
        this.highestbudget = highestbudget;
    }

    public double getLowestbudget() {
        return lowestbudget;
    }

    public void setLowestbudget(double lowestbudget) {
        this.lowestbudget = lowestbudget;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public float getDefaultprice() {
        return defaultprice;
    }

    public void setDefaultprice(float defaultprice) {
        this.defaultprice = defaultprice;
    }

    public float getLowesttprice() {
        return lowesttprice;
    }

    public void setLowesttprice(float lowesttprice) {
        this.lowesttprice = lowesttprice;
    }

    public float getDefaultbudget() {
        return defaultbudget;
    }

    public void setDefaultbudget(float defaultbudget) {
        this.defaultbudget = defaultbudget;
    }

    /**
     * The two click figures have no initializer, so they read as 0.0 until set.
     */
    public float getMaxvalidclick() {
        return maxvalidclick;
    }

    public void setMaxvalidclick(float maxvalidclick) {
        this.maxvalidclick = maxvalidclick;
    }

    public float getAvgvalidclick() {
        return avgvalidclick;
    }

    public void setAvgvalidclick(float avgvalidclick) {
        this.avgvalidclick = avgvalidclick;
    }
}
