/*
 * Builds the H5 URLs for the data center and video spread data pages from H5UrlUtils base URLs
 * plus fixed paths.
 */
package com.melrilio.autotradercloud.datacenter;

import com.melrilio.autotradercloud.base.js.bean.JSUrl;
import com.melrilio.autotradercloud.util.H5UrlUtils;

public class DataCenterConstants {

    /**
     * Evaluated once when the class loads, unlike getDataCenterUrl, which asks H5UrlUtils again on
     * every call.
     */
    private final static String VIDEO_DATA_URL = H5UrlUtils.getH5Url(1919) + "data/data-video-spread.html";

    public static String getDataCenterUrl() {
        return H5UrlUtils.getH5Url(1959) + "data/data-center.html";
    }

    public static String getVideoSpread(int dmsType) {
        JSUrl jsUrl = new JSUrl(VIDEO_DATA_URL);
        // dmsType is added to the query as the type parameter.
        jsUrl.addParams("type", dmsType);
        return jsUrl.getUrl();
    }

}
