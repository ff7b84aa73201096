/*
 * Stores sync state in the private "auto_pv" SharedPreferences file: a timestamp string and an app
 * version string. The preferences object is fetched once, when the class is first loaded, and
 * every setter writes through commit.
 */
package com.calbedor.statistics.pv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.statistics.pv.PvConfig;
import com.calbedor.statistics.pv.PvCore;

public class SpUtil {
    public static final String SyncData_Timestamp = "SyncData_Timestamp";
    public static final String SyncData_AppVersion = "SyncData_AppVersion";

    private static SharedPreferences mySharedPreferences;

    static {
        // Runs at class load, so PvCore must already hold an application context the first time
        // any SpUtil method is called.
        mySharedPreferences = PvCore.getApplicationContext().getSharedPreferences("auto_pv", Context.MODE_PRIVATE);
    }

    public static String getSyncData_Timestamp() {
        // With no saved value, this returns PvConfig.Default_TimeStamp.
        return mySharedPreferences.getString(SyncData_Timestamp, PvConfig.Default_TimeStamp);
    }

    public static void setSyncData_Timestamp(String value) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(SyncData_Timestamp, value);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public static void removeSyncData_Timestamp() {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.remove(SyncData_Timestamp);
        editor.commit();
    }


    public static String getSyncData_AppVersion() {
        return mySharedPreferences.getString(SyncData_AppVersion, "");
    }

    public static void setSyncData_AppVersion(String value) {
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(SyncData_AppVersion, value);
        editor.commit();
    }
}
