/*
 * Fixes every service host once, when the class loads. Each constant passes its built-in host
 * through host(), which returns the system property's value instead whenever that is set. Because
 * the constants are static final, setting the property after the class has loaded changes nothing.
 * Callers such as H5UrlUtils append paths to these values, which is why host() strips a trailing
 * slash.
 */
package com.melrilio.autotradercloud.util;

/**
 * The hosts of the app's interfaces and web pages. Each is a placeholder host; the system
 * property {@value #KEY_HOST} (for example "http://127.0.0.1:8080") points every one of them at
 * one server instead, so that a run can use a server on this machine.
 */
public class HostHelp {
    public static final String KEY_HOST = "autotradercloud.host";

    /**
     * Read once, when the class initializes; null when the property is absent.
     */
    private static final String HOST_SETTING = System.getProperty(KEY_HOST);

    private static String host(String placeholder) {
        // A blank or whitespace-only setting counts as unset, so the built-in host is kept.
        if (HOST_SETTING == null || HOST_SETTING.trim().length() == 0) {
            return placeholder;
        }
        String value = HOST_SETTING.trim();
        // Only one trailing slash is removed. A setting ending in one slash loses it, so an
        // appended path does not start with a double slash; a setting ending in two slashes keeps
        // one.
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * These must stay below HOST_SETTING. Static fields initialize in text order, and if they came
     * first, host() would see HOST_SETTING as null and always return the built-in host.
     */
    public static final String HOST_APIDEALER = host("https://apidealer.example");
    public static final String HOST_APICPL = host("https://apicpl.example");
    public static final String HOST_API_CLUE = host("https://clue-api.example");
    public static final String HOST_API_VIDEO = host("https://video-api.example");
    public static final String HOST_APPS_API = host("https://apps-api.example");
    public static final String HOST_APP_API = host("https://app-api.example");
    public static final String HOST_APP_WEB = host("https://app-web.example");
    public static final String HOST_ASSESS_API = host("https://assess-api.example");
    public static final String HOST_DAOHANG = host("https://daohang.example");
    public static final String HOST_DEALERCLOUD_API = host("https://dealercloud-api.example");
    public static final String HOST_DIANPING_R_API = host("https://dianping-r-api.example");
    public static final String HOST_DIANPING_W_API = host("https://dianping-w-api.example");
    public static final String HOST_M_CHE168 = host("https://m.mobile-portal.example");
    public static final String HOST_S_CHE168 = host("https://s.mobile-portal.example");
    public static final String HOST_MCB_API = host("https://mcb-api.example");
    public static final String HOST_RNAPPDT_API = host("https://rnappdt-api.example");
    public static final String HOST_RNAPPOT_API = host("https://rnappot-api.example");
    public static final String HOST_SCBAPI = host("https://scbapi.example");
    public static final String HOST_SHUJUBAO_API = host("https://shujubao-api.example");
    public static final String HOST_TRANSACTION_API = host("https://transaction-api.example");
}
