/*
 * Static helpers that read package info, manifest meta-data, build properties, the locale and
 * display metrics. The package lookups catch every exception and return an empty string, so
 * callers never see a failure. isAppOnBackground takes the foreground packages from
 * CurrentApplicationPackageRetriever.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * App and device facts that the log beans carry.
 */
public class CommonUtil {

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none; it is mapped to "" so callers need
            // no null check.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 渠道号: the "UMS_CHANNELID" meta-data of the application, "" when it has none.
     */
    public static String getUMSChannelId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get("UMS_CHANNELID");
                // toString is used because a numeric meta-data value comes back as an Integer; for
                // example, a channel of 1001 gives "1001".
                return channel == null ? "" : channel.toString();
            }
        } catch (Exception e) {
            // Logged only when DEBUG is on; the method then falls through to "".
            LogUtil.d("getUMSChannelId() " + e);
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystem() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        // Language code only, for example "zh" for zh_CN; the country is dropped.
        return Locale.getDefault().getLanguage();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, so width and height swap when the device rotates.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * True when none of the packages in the foreground is this app.
     */
    public static boolean isAppOnBackground(Context context) {
        String[] foreground = new CurrentApplicationPackageRetriever(context).get();
        // An empty foreground list falls through to true, meaning background.
        for (String pkg : foreground) {
            if (context.getPackageName().equals(pkg)) {
                return false;
            }
        }
        return true;
    }
}
