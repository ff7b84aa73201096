/*
 * Holds one series: its id, name, parent brand id, factory id and name, plus a price text. It can
 * be built empty, from an id and name, or from a string map whose numeric columns are parsed to
 * ints. Only the setter fills the price.
 */
package com.melrilio.ucselectcar.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 车系信息
 * SeriesId int 车系ID
 * Name string 名称
 * FatherId int 父ID(品牌ID)
 * FactoryId int 厂商ID
 * FactoryName string 厂商名称
 */
public class MSeriesBean implements Serializable {

    private int seriesId;
    private String seriesName;
    private int fatherId;
    private int factoryId;
    private String factoryName;
    /**
     * No constructor sets this, so it stays null until setPrice is called.
     */
    private String price;

    public MSeriesBean() {
    }

    /**
     * All other fields keep their defaults: 0 for the ints and null for the strings.
     */
    public MSeriesBean(int seriesId, String seriesName) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    /**
     * From a CarSeries row (SeriesId, Name, FatherId, FactoryId, FactoryName).
     */
    public MSeriesBean(HashMap<String, String> map) {
        // Each numeric key is parsed only when present, so absent keys leave 0. For example
        // {"SeriesId":"12","Name":"X"} gives seriesId 12, fatherId 0, factoryId 0 and name X. A
        // non-numeric value throws NumberFormatException.
        if (map.get("SeriesId") != null) {
            this.seriesId = Integer.valueOf(map.get("SeriesId"));
        }
        // Name and FactoryName are copied as they are and are null when the key is absent.
        this.seriesName = map.get("Name");
        if (map.get("FatherId") != null) {
            this.fatherId = Integer.valueOf(map.get("FatherId"));
        }
        if (map.get("FactoryId") != null) {
            this.factoryId = Integer.valueOf(map.get("FactoryId"));
        }
        this.factoryName = map.get("FactoryName");
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * Price range text of the series (shown under its name), or null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
