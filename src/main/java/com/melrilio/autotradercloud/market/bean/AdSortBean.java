/*
 * Carries one ad's arrow-position data as plain ints: a total, one value each for pc, app and
 * touch, an average and a sort level. Setters store whatever they are given with no range check,
 * and no field is derived from another.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * 箭头位置
 *
 */
public class AdSortBean {
    /**
     * 总
     */
    private int total_city;
    /**
     * pc
     */
    private int sort_pc_city;
    /**
     * app
     */
    private int sort_app_city;
    /**
     * touch
     */
    private int sort_m_city;
    /**
     * 均值
     */
    private int sort_avg_city;
    /**
     * 2置顶 1优先推荐 0无
     */
    private int sort_level;

    /**
     * Accessors keep the underscore field names, so each getter/setter pair matches its field one
     * to one; a field that is never set reads as 0.
     */
    public int getTotal_city() {
        return total_city;
    }

    public void setTotal_city(int total_city) {
        this.total_city = total_city;
    }

    public int getSort_pc_city() {
        return sort_pc_city;
    }

    public void setSort_pc_city(int sort_pc_city) {
        this.sort_pc_city = sort_pc_city;
    }

    public int getSort_app_city() {
        return sort_app_city;
    }

    public void setSort_app_city(int sort_app_city) {
        this.sort_app_city = sort_app_city;
    }

    public int getSort_m_city() {
        return sort_m_city;
    }

    public void setSort_m_city(int sort_m_city) {
        this.sort_m_city = sort_m_city;
    }

    public int getSort_avg_city() {
        return sort_avg_city;
    }

    public void setSort_avg_city(int sort_avg_city) {
        this.sort_avg_city = sort_avg_city;
    }

    public int getSort_level() {
        return sort_level;
    }

    public void setSort_level(int sort_level) {
        this.sort_level = sort_level;
    }
}
