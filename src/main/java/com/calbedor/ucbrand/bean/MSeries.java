/*
 * Serializable car series record with getters and setters and no checks. fatherId links it to its
 * brand by id, and price is kept as text rather than as a number.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;

/**
 * Car series: id and name, the owning brand (fatherId), its factory and the price text.
 */
public class MSeries implements Serializable {

    private int seriesId;
    private String seriesName;
    /**
     * Id of the owning brand.
     */
    private int fatherId;
    private int factoryId;
    private String factoryName;
    /**
     * A String, so any formatting it carries is kept as is; nothing here parses it.
     */
    private String price;

    public MSeries() {
    }

    /**
     * Sets id and name only. fatherId and factoryId stay 0, and factoryName and price stay null,
     * until their setters run.
     */
    public MSeries(int seriesId, String seriesName) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
