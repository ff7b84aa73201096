/*
 * Plain holder of public String fields, all null until set, for a car's spec, brand, series,
 * location, title and assorted ids, with no behavior.
 */
package com.melrilio.autotradercloud.base.usedcar.bean;

public class PersonalCarParam {

    public String spec;
    public String brand;
    public String series;
    public String province;
    public String city;
    public String priceregion;
    public String title;
    public String brandid;
    public String seriesid;
    public String specid;
    public String sourceid;
    public String cid;
    public String pid;
}
