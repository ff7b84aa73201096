/*
 * Plain serializable record for one car spec, built empty, from id, name and year id, or from a
 * map of string fields.
 */
package com.calbedor.ucbrand.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MSpec implements Serializable {

    private int specId;
    private String specName;
    private String year;
    private int fatherId;//车系
    private String logoUrl;
    private int yearId;// 年代款的 id；
    /**
     * Starts false; only setCheck changes it.
     */
    private boolean isCheck;
    private boolean moreHandle = false;// 是否是 更多 车型
    public MSpec(){

    }
    /**
     * Leaves year, logo, father id and both flags at their defaults of null, 0 and false.
     */
    public MSpec(int specId,String specName,int yearId){
        this.specId=specId;
        this.specName=specName;
        this.yearId=yearId;
    }
    /**
     * Numeric keys SpecId, YearId and FatherId are parsed only when present, so a missing one
     * leaves the field at 0, while a present non-numeric value throws NumberFormatException. Name,
     * Year and LogoUrl are copied as given and stay null when absent.
     */
    public MSpec(HashMap<String,String> item){
        if(item.get("SpecId")!=null) this.specId = Integer.valueOf(item.get("SpecId"));
        this.specName = item.get("Name");
        this.year = item.get("Year");
        if(item.get("YearId")!=null) this.yearId = Integer.valueOf(item.get("YearId"));
        this.logoUrl = item.get("LogoUrl");
        if(item.get("FatherId")!=null) this.fatherId = Integer.valueOf(item.get("FatherId"));
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getYearId() {
        return yearId;
    }

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isMoreHandle() {
        return moreHandle;
    }

    public void setMoreHandle(boolean moreHandle) {
        this.moreHandle = moreHandle;
    }
}
