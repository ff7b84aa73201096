/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi), which no registry serves and whose
 * searches are answered by Baidu's servers. No map data is at hand, so every search answers, on
 * the main thread, with a result that holds no POI. Only the members that the app calls are here.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/** Result of a reverse geocoding search: the POIs around the point. */
public class ReverseGeoCodeResult {
    private final List<PoiInfo> poiList;

    public ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
