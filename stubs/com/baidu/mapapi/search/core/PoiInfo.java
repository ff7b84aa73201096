/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi), which no registry serves and whose
 * searches are answered by Baidu's servers. No map data is at hand, so every search answers, on
 * the main thread, with a result that holds no POI. Only the members that the app calls are here.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of interest: its name, its address and where it is. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
