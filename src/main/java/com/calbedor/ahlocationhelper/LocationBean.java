/*
 * Holds one location fix: latitude, longitude, an address description, province, district, city
 * and city code. It can copy every field from another instance or turn them into a JSON string. It
 * is Serializable so a fix can be passed around as a whole, and LocationHelper extends it to keep
 * the latest result on itself.
 */
package com.calbedor.ahlocationhelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationBean implements Serializable {

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;

    /**
     * 位置描述
     */
    private String addrStr;

    private String province;

    private String district;

    private String city;

    private String cityCode;

    /**
     * Leaves both coordinates at 0.0 and every string field null until setBean or the full
     * constructor fills them.
     */
    public LocationBean(){

    }

    public LocationBean(double lat, double lng, String addrStr, String province, String district, String city, String cityCode) {
        this.lat = lat;
        this.lng = lng;
        this.addrStr = addrStr;
        this.province = province;
        this.district = district;
        this.city = city;
        this.cityCode = cityCode;
    }

    /**
     * Overwrites every field with the other bean's values; a null bean is ignored and the current
     * values stay as they are.
     */
    public void setBean(LocationBean bean) {

        if (bean == null) return;

        this.lat = bean.getLat();
        this.lng = bean.getLng();
        this.addrStr = bean.getAddrStr();
        this.province = bean.getProvince();
        this.district = bean.getDistrict();
        this.city = bean.getCity();
        this.cityCode = bean.getCityCode();
    }

    /**
     * String.valueOf on the double, so an unset latitude yields "0.0" rather than an empty string.
     */
    public String getLat2Str() {
        return String.valueOf(lat);
    }

    public String getLng2Str() {
        return String.valueOf(lng);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * 转 Json
     *
     * @return Json 字符串，出错时为 null
     */
    public String toJson() {

        // With org.json, a null string field has no mapping, so such keys are left out of the
        // resulting JSON text.
        JSONObject jsonObject = new JSONObject();

        // put throws JSONException for a NaN or infinite coordinate; the stack trace is printed
        // and the method falls through to return null.
        try {
            jsonObject.put("lat", getLat());
            jsonObject.put("lng", getLng());
            jsonObject.put("addrStr", getAddrStr());
            jsonObject.put("province", getProvince());
            jsonObject.put("district", getDistrict());
            jsonObject.put("city", getCity());
            jsonObject.put("cityCode", getCityCode());

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


}
