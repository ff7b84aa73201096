/*
 * Series entry under a brand, with id, name and model count; the two-argument constructor fills
 * only id and name, leaving the rest at zero.
 */
package com.melrilio.autotradercloud.approval.carselect.bean;

public class SeriesBean {

    //车系id
    public int seriesid;
    public int cid;
    //车系名称
    public String seriesname;
    //车系车款总数
    public int scount;

    public SeriesBean() {

    }

    public SeriesBean(int seriesid, String seriesname) {
        this.seriesid = seriesid;
        this.seriesname = seriesname;
    }
}
