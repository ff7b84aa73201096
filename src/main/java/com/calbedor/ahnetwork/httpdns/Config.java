/*
 * Plain static fields with no synchronization, so the values written by init are shared by every
 * caller in the process.
 */
package com.calbedor.ahnetwork.httpdns;

import android.app.Application;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;

/**
 * The HttpDNS settings, set once by {@link HttpDNS#init(Builder)}.
 */
public class Config {
    public static Application application;
    public static boolean isDebug = false;
    public static DnsPodType dnsPodType = DnsPodType.Free;
    public static boolean enableDnsPod = false;
    public static boolean enableHtmlDnsPod = false;
    public static boolean enableDnsPing = false;
    /** the domains resolved through DnsPod; no other host is */
    public static List<String> domains = null;

    /**
     * True when the url's host is one of {@link #domains}.
     */
    public static boolean verificationDnspodUrl(URL url) {
        // An empty host or a null domain list means no host qualifies, so nothing goes through
        // DnsPod until domains is set.
        if (url == null || TextUtils.isEmpty(url.getHost()) || domains == null) {
            return false;
        }
        for (String domain : domains) {
            // The match is exact but ignores case: "API.example.com" matches "api.example.com",
            // while the subdomain "a.api.example.com" does not.
            if (url.getHost().equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }
}
