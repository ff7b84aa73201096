/*
 * Holds one network failure's request, device and location details, which
 * BaseAnalytics.reportNetworkError serializes to JSON.
 */
package com.melrilio.autotradercloud.statistics;

public class NetworkErrorBean {

    public String requestUrl;
    public String requestParam;
    public String freeMemory;
    public String totalMemory;
    public String freeStorageSize;
    public String locationLat;
    public String locationLong;
    /**
     * Stays -1 when the failure came with no HTTP response.
     */
    public int errorCode = -1;
    public String errorMessage;
    public String networkType;
}
