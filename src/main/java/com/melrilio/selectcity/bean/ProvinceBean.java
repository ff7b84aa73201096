/*
 * Serializable record for a province, holding its city array CL, the same id, name, initial,
 * pinyin and coordinate fields as CityBean, and an extra HI id. It has plain accessors and an
 * identity-based hashCode, with no derived values.
 */
package com.melrilio.selectcity.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
    /**
     * Starts as a one-element array holding null rather than an empty array, so code that loops
     * over getCL before setCL runs sees one null entry.
     */
    private CityBean[] CL = new CityBean[1];
    private long HI;
    private long CI; //城市ID
    private String CN; // 城市名
    private String FL; // 首字母
    private double lng; // 经度
    private double lat; // 纬度
    private long PI; // 省份ID
    private String PN; //省份名
    private String pinYin;
	private int IsMunicipalities;

    public int getIsMunicipalities() {
        return IsMunicipalities;
    }

    public void setIsMunicipalities(int isMunicipalities) {
        IsMunicipalities = isMunicipalities;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public long getHI() {
        return HI;
    }

    public void setHI(long hI) {
        HI = hI;
    }

    public long getCI() {
        return CI;
    }

    public void setCI(long cI) {
        CI = cI;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String cN) {
        CN = cN;
    }

    public String getFL() {
        return FL;
    }

    public void setFL(String fL) {
        this.FL = fL;
    }

    public long getPI() {
        return PI;
    }

    public void setPI(long pI) {
        PI = pI;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String pN) {
        PN = pN;
    }

    public CityBean[] getCL() {
        return CL;
    }

    public void setCL(CityBean[] cL) {
        this.CL = cL;
    }

    /**
     * Returns Object's identity hash, and equals is not overridden. Two instances with equal
     * fields therefore count as different keys in hash collections.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
