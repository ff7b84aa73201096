/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi), which no registry serves and whose
 * searches are answered by Baidu's servers. No map data is at hand, so every search answers, on
 * the main thread, with a result that holds no POI. Only the members that the app calls are here.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Parameters of a reverse geocoding search: the point, how many POIs and within what radius (m). */
public class ReverseGeoCodeOption {
    LatLng location;
    int pageSize = 10;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
