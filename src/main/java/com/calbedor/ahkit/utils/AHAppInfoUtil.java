/*
 * Reads the package's own PackageInfo and application meta-data through PackageManager, and turns
 * every lookup failure into a neutral value instead of an exception.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version and channel.
 */
public class AHAppInfoUtil {

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string both when the package lookup fails and when no versionName is
        // declared.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 here means the lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 渠道号: the "UMS_CHANNELID" meta-data of the application, "" when it has none.
     */
    public static String getUMSChannelId(Context context) {
        try {
            // GET_META_DATA is required; without it metaData stays null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = appInfo.metaData == null ? null : appInfo.metaData.get("UMS_CHANNELID");
            // toString keeps numeric values readable: a meta-data value of 1001, stored as an
            // Integer, comes back as "1001".
            return channel == null ? "" : channel.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
