/*
 * Holds one car model's data: its id, name, model year and year id, image URL, and parent
 * (manufacturer) id. It also carries two UI flags, whether the model is checked and whether more
 * items were already loaded. It can be built empty, from three values, or from a string map whose
 * keys match the class comment. It implements Serializable, and because no field is transient,
 * every field, flags included, is serialized.
 */
package com.melrilio.ucselectcar.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 车型信息
 * SpecId int 车型ID
 * Name string 名称
 * Year string 年款
 * YearId int 年款ID
 * LogoUrl string 车型图片
 * FatherId int 父ID(厂商ID)
 */

public class MSpecBean implements Serializable{

    private int specId;
    private String specName;
    private String year;
    private int yearId;
    private String logoUrl;
    private int fatherId;

    /**
     * Client-side state that the map constructor does not read; both flags start false.
     */
    private boolean isCheck;
    private boolean moreHandle = false;//是否已加载过更多

    public MSpecBean() {
    }

    /**
     * Leaves year and logoUrl null and fatherId 0.
     */
    public MSpecBean(int specId, String specName, int yearId) {
        this.specId = specId;
        this.specName = specName;
        this.yearId = yearId;
    }

    /**
     * Reads keys SpecId, Name, Year, YearId, LogoUrl and FatherId. A missing numeric key leaves
     * its field at 0, and a missing string key leaves its field null.
     */
    public MSpecBean(HashMap<String, String> map) {
        if(map.get("SpecId")!=null){
            // Integer.valueOf throws NumberFormatException for non-numeric text, for example an
            // empty string, so one bad value stops construction.
            this.specId = Integer.valueOf(map.get("SpecId"));
        }
        this.specName = map.get("Name");
        this.year = map.get("Year");
        if(map.get("YearId")!=null){
            this.yearId = Integer.valueOf(map.get("YearId"));
        }
        // Stored as given, with no URL check.
        this.logoUrl = map.get("LogoUrl");
        if(map.get("FatherId")!=null){
            this.fatherId = Integer.valueOf(map.get("FatherId"));
        }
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

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isMoreHandle() {
        return moreHandle;
    }

    public void setMoreHandle(boolean moreHandle) {
        this.moreHandle = moreHandle;
    }


}
