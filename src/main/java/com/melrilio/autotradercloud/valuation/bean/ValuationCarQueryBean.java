/*
 * Mutable serializable record of one valuation query, with plain getters and setters. Its equals
 * and hashCode go by value, so two records with the same conditions count as one in a collection
 * or a contains check.
 */
package com.melrilio.autotradercloud.valuation.bean;

import java.io.Serializable;

/**
 * The conditions of one valuation query (car, city, first registration, mileage), kept in the
 * query history. Two queries are equal when all their conditions are; the query time is not
 * compared.
 */
public class ValuationCarQueryBean implements Serializable {

    private String carName;
    private int brandId;
    private int seriesId;
    private int specId;
    private String cityName;
    private long cid;
    private long pid;
    private String registeDate;
    private String mileage;
    /**
     * Left out of equals and hashCode, so running the same query again gives an equal record that
     * differs only in its time.
     */
    private String queryTime;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getRegisteDate() {
        return registeDate;
    }

    public void setRegisteDate(String registeDate) {
        this.registeDate = registeDate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValuationCarQueryBean)) {
            return false;
        }
        ValuationCarQueryBean that = (ValuationCarQueryBean) o;
        // Every condition must match: the five numbers by value and the four strings through same,
        // where two nulls match but null and a text do not.
        return brandId == that.brandId && seriesId == that.seriesId && specId == that.specId
                && cid == that.cid && pid == that.pid
                && same(carName, that.carName) && same(cityName, that.cityName)
                && same(registeDate, that.registeDate) && same(mileage, that.mileage);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over a subset of the fields equals compares; cityName is not
        // mixed in. Equal records therefore always hash alike, while records that differ only in
        // city share a hash.
        int result = brandId;
        result = 31 * result + seriesId;
        result = 31 * result + specId;
        // The two halves of a long are folded by XOR so the high 32 bits also count, e.g. cid
        // 1L<<32 gives 1 instead of 0.
        result = 31 * result + (int) (cid ^ (cid >>> 32));
        result = 31 * result + (int) (pid ^ (pid >>> 32));
        result = 31 * result + (carName == null ? 0 : carName.hashCode());
        result = 31 * result + (registeDate == null ? 0 : registeDate.hashCode());
        result = 31 * result + (mileage == null ? 0 : mileage.hashCode());
        return result;
    }

    /**
     * Null-aware string equality: null equals only null.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
