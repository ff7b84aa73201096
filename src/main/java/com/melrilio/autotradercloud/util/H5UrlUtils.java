/*
 * Builds web page addresses on HostHelp's web host.
 */
package com.melrilio.autotradercloud.util;

/**
 * Builds the address of the app's web pages of one release: the app web host, then
 * "/csy/web/v" and the release number, ending with a slash.
 */
public class H5UrlUtils {

    public static String getH5Url(int version) {
        // Example: version 3 gives the web host followed by /csy/web/v3/.
        return HostHelp.HOST_APP_WEB + "/csy/web/v" + version + "/";
    }
}
