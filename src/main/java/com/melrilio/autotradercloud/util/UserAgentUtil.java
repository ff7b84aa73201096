/*
 * Builds the suffix that BaseWebActivity adds to the web view's user agent, from the version name
 * of the installed package, before any page loads.
 */
package com.melrilio.autotradercloud.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UserAgentUtil {
    private static final String APP_NAME = "autotradercloud";

    /**
     * The part the app adds to the web view's user agent, so that its pages know the app and its
     * version: " autotradercloud/&lt;version&gt; android".
     */
    public static String getUserAgent(Context context) {
        // A null context, a failed package lookup or a null version name leaves the version empty,
        // giving " autotradercloud/ android".
        String version = "";
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return " " + APP_NAME + "/" + version + " android";
    }
}
