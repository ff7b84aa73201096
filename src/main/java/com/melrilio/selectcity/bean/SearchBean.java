/*
 * Serializable search result for a province, a city and an optional county, carrying ids, names,
 * initial letter, pinyin and coordinates. getName builds the display text from the province, city
 * and county names. compareTo orders results by pinyin, so a list of them can be sorted with
 * Collections.sort.
 */
package com.melrilio.selectcity.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SearchBean implements Serializable,Comparable<SearchBean> {
    private long PI;// 省份ID
    private long CI;// 城市ID
    private String CN;// 城市名
    private long countyId;
    private String CountyName;
    private String FL;// 首字母
    private double lng;// 经度
    private double lat;// 纬度
    private String pinYin;
    private int IsMunicipalities;
    private String PN;//省份名称
    private String Name;

    public long getPI() {
        return PI;
    }
    public void setPI(long pI) {
        PI = pI;
    }
    public long getCI() {
        return CI;
    }

    public void setCI(long cI) {
        CI = cI;
    }
    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }
    /**
     * Appends the non-empty names in the order PN, CN, county, with a dash only when something
     * came before; PN is skipped when IsMunicipalities is 1. For example, PN "Hubei", CN "Wuhan"
     * and county "Jiangan" give "Hubei-Wuhan-Jiangan". With IsMunicipalities 1 and no county, the
     * result is "Wuhan".
     */
    public String getName() {
        StringBuffer sb = new StringBuffer();
        if (getIsMunicipalities()!=1){
            if (!TextUtils.isEmpty(getPN())) {

                sb.append(getPN());
            }
        }
        if (!TextUtils.isEmpty(getCN())) {
            if (sb.length()>0){
                sb.append("-");
            }
            sb.append(getCN());
        }
        if (!TextUtils.isEmpty(getCountyName())) {
            if (sb.length()>0){
                sb.append("-");
            }
            sb.append(getCountyName());
        }
        return sb.toString();
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFL() {
        return FL;
    }
    public void setFL(String fL) {
        this.FL = fL;
    }
    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getIsMunicipalities() {
        return IsMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        IsMunicipalities = isMunicipalities;
    }
    public String getPN() {
        return PN;
    }
    public void setPN(String pN) {
        PN = pN;
    }
    public String getCN() {
        return CN;
    }
    public void setCN(String cN) {
        CN = cN;
    }
    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        this.CountyName = countyName;
    }

    /**
     * Uses plain String ordering of the pinyin, so the order is case-sensitive. Both beans need a
     * non-null pinYin, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(SearchBean another) {
        return getPinYin().compareTo(another.getPinYin());
    }

}
