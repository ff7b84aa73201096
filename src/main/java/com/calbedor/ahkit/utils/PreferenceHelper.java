/*
 * Each call opens the named private preferences file and reads or writes one key. Writes use
 * apply, so the value is in memory at once and reaches disk in the background.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class PreferenceHelper {

    public static void write(Context context, String fileName, String key, String value) {
        // Reading a key as a different type than it was written with makes SharedPreferences throw
        // ClassCastException.
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    /** "" for a missing key */
    public static String readString(Context context, String fileName, String key) {
        // A stored empty string and a missing key read the same.
        return prefs(context, fileName).getString(key, "");
    }

    /** 0 for a missing key */
    public static int readInt(Context context, String fileName, String key) {
        // A stored 0 and a missing key cannot be told apart.
        return prefs(context, fileName).getInt(key, 0);
    }

    /** 0 for a missing key */
    public static long readLong(Context context, String fileName, String key) {
        return prefs(context, fileName).getLong(key, 0L);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // With MODE_PRIVATE only this app can open the file; the same fileName returns the same
        // cached instance across calls.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
