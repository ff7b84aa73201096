/*
 * One static lookup through the context's ContentResolver. A null context returns before any
 * lookup, so callers always get a non-null string.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.provider.Settings;

public class Utils {

    /**
     * The device's ANDROID_ID, "" when there is none.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
