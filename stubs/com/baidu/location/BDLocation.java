/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: one location
 * fix as the SDK hands it to a listener. See LocationClient for where the fix comes from.
 */
package com.baidu.location;

public class BDLocation {
    /** a fix from the network locator */
    public static final int TypeNetWorkLocation = 161;
    /** no fix could be had */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String addrStr;
    private String province;
    private String city;
    private String district;
    private String cityCode;

    BDLocation() {
    }

    BDLocation(double latitude, double longitude, String addrStr, String province, String city, String district, String cityCode) {
        this.locType = TypeNetWorkLocation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
        this.cityCode = cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }
}
