/*
 * Plain serializable data holder for one county. It only stores and returns values, with no
 * checks, so null names or zero ids pass through unchanged. It declares no serialVersionUID, so
 * Java derives one from the class shape, and adding or removing a field stops older serialized
 * copies from reading back.
 */
package com.melrilio.selectcity.bean;

import java.io.Serializable;

/**
 * A county (district) of a city, as the city database holds it.
 */
public class CountyBean implements Serializable {
    private String firstCharacter;
    private String pinYin;
    /**
     * This is an int, not a boolean, and the shown code gives no meaning to its values.
     */
    private int isMunicipalities;
    private long provinceId;
    private long cityId;
    /**
     * All three ids are longs and stay 0 until set, so a 0 cannot be told apart from an id that
     * was never filled in.
     */
    private long countyId;
    private String countyName;

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getIsMunicipalities() {
        return isMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        this.isMunicipalities = isMunicipalities;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }
}
