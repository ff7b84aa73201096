/*
 * Stores and reads back a user id, user key and device id through PreferenceHelper under the
 * "usedcar_pre" store, each getter reading the same key that its matching setter writes.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;

public class UserInfoUtil {

    public static void saveUserId(Context context, long value) {
        PreferenceHelper.write(context, "usedcar_pre", "userId", value);
    }

    public static long getUserId(Context context) {
        return PreferenceHelper.readLong(context, "usedcar_pre", "userId");
    }

    public static void saveUserKey(Context context, String key){
        PreferenceHelper.write(context, "usedcar_pre", "userkey", key);
    }

    public static String getUserKey(Context context){
        return PreferenceHelper.readString(context, "usedcar_pre", "userkey");
    }

    /**
     * The device id is written as an int while the user id is a long, so each value must be read
     * back with the reader of the same type used here.
     */
    public static void saveUserDeviceId(Context context, int deviceId){
        PreferenceHelper.write(context, "usedcar_pre", "DEVICEID", deviceId);
    }

    public static int getUserDeviceId(Context context){
        return PreferenceHelper.readInt(context, "usedcar_pre", "DEVICEID");
    }
}
