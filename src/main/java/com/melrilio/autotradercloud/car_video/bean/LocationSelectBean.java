/*
 * Value object for a chosen place. Both Java serialization of the extra and Gson's JSON cover
 * every field, checked included.
 */
package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.atclibrary.utils.GsonUtil;

import java.io.Serializable;

/**
 * A place chosen for a video: its name, address and coordinates. It travels as a Serializable
 * extra between the publish and the location pages, and is kept in the video's "location" field as
 * JSON (toJsonStr, read back with GsonUtil.fromJson).
 */
public class LocationSelectBean implements Serializable {

    private String name;
    private String address;
    private double lat;
    private double lon;
    private boolean checked;

    /**
     * Leaves the strings null and lat and lon at 0.0.
     */
    public LocationSelectBean() {
    }

    /**
     * Sets only the name and address; the coordinates stay 0.0 until their setters run.
     */
    public LocationSelectBean(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Gson writes each field under its own name (name, address, lat, lon, checked). Renaming a
     * field changes the stored JSON, and older strings would no longer read back into it.
     */
    public String toJsonStr() {
        return GsonUtil.toJson(this);
    }
}
