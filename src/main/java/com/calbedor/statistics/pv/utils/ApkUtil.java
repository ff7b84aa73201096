/*
 * Reads the running app's package name and versionName from the given Context.
 */
package com.calbedor.statistics.pv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package name and version of the running app.
 */
public class ApkUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The versionName, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info only.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none; that case also gives "", so
            // callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
