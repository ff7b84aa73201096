/*
 * Serializable record for one city, holding its id, name, initial letter, pinyin, coordinates,
 * owning province and an array of CountyBean entries. Apart from plain accessors, getName joins
 * the province and city names for display and skips the province when IsMunicipalities is 1.
 */
package com.melrilio.selectcity.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CityBean implements Serializable{
	private long CI;// 城市ID
	private String CN;// 城市名
	private String FL; //首字母
	private String pinYin;
	private double lng;//经度
	private double lat;//纬度
	private long PI; //所属省份ID
	private String PN; //所属省份名
	private CountyBean[] countyBeans;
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


	public long getPI() {
		return PI;
	}

	public void setPI(long PI) {
		this.PI = PI;
	}

	public String getFL() {
		return FL;
	}

	public void setFL(String FL) {
		this.FL = FL;
	}

	public long getCI() {
		return CI;
	}
	public void setCI(long cI) {
		CI = cI;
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

    public String getCN() {
		return CN;
	}
	public void setCN(String cN) {
		CN = cN;
	}

	public String getPN() {
		return PN;
	}

	public void setPN(String pN) {
		PN = pN;
	}
	
	public CountyBean[] getCountyBeans() {
		return countyBeans;
	}

	public void setCountyBeans(CountyBean[] countyBeans) {
		this.countyBeans = countyBeans;
	}
	/**
	 * Joins the non-empty parts with a dash, and adds the dash only when the buffer already has
	 * text. PN "Hubei" with CN "Wuhan" gives "Hubei-Wuhan". IsMunicipalities 1 with PN "Beijing"
	 * and CN "Beijing" gives just "Beijing". If both names are null or empty, the result is an
	 * empty string.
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
		return sb.toString();
	}
}
