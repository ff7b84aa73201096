/*
 * Reports two click events for a used-car app overlay: a download tap and an expand tap. Each
 * method takes the shared params from getCommonParams, adds the page source, and passes the
 * caller's eventId with its own fixed event name to commonClickEvent.
 */
package com.melrilio.autotradercloud.base.usedcar;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.autotradercloud.statistics.BaseAnalytics;

import java.util.Map;

public class UsedCarAnalytics extends BaseAnalytics {

    private static final String C_APP_CSY_2SC_DOWNLOAD = "c_app_csy_2sc_download";

    private static final String C_APP_CSY_2SC_UNFOLD = "c_app_csy_2sc_unfold";

    /**
     * 车市易浮层点击下载
     */
    public static void C_APP_CSY_2SC_DOWNLOAD(String eventId, @PageSource int source) {
        Map<String, String> params = getCommonParams();

        // The source is sent as its decimal value, so MESSAGE_CENTER becomes "7".
        params.put("source", String.valueOf(source));
        commonClickEvent(ContextProvider.getContext(), eventId, C_APP_CSY_2SC_DOWNLOAD, params);
    }

    /**
     * 车市易浮层展开
     */
    public static void C_APP_CSY_2SC_UNFOLD(String eventId, @PageSource int source) {
        Map<String, String> params = getCommonParams();

        params.put("source", String.valueOf(source));
        commonClickEvent(ContextProvider.getContext(), eventId, C_APP_CSY_2SC_UNFOLD, params);
    }

}
