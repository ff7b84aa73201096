/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi), which no registry serves and whose
 * searches are answered by Baidu's servers. No map data is at hand, so every search answers, on
 * the main thread, with a result that holds no POI. Only the members that the app calls are here.
 */
package com.baidu.mapapi.search.poi;

/** Parameters of a keyword search inside a city. */
public class PoiCitySearchOption {
    String keyword;
    String city;
    int pageCapacity = 10;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
