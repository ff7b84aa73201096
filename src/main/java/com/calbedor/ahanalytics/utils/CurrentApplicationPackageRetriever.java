/*
 * Finds the package names of the app currently in the foreground. Below Lollipop it reads the top
 * activity of the most recent running task; from Lollipop on it scans the running processes for
 * one whose importance is foreground, whose importance reason is unknown and whose processState
 * field, read by reflection, equals 2, and returns that process's package list.
 */
package com.calbedor.ahanalytics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

public class CurrentApplicationPackageRetriever {
    private final Context context;

    public CurrentApplicationPackageRetriever(Context context) {
        this.context = context;
    }

    public String[] get() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? getPreLollipop()
                : getLollipop();
    }

    private String[] getPreLollipop() {
        // Assumes getRunningTasks returns at least one entry.
        ActivityManager.RunningTaskInfo appTaskInfo = activityManager().getRunningTasks(1).get(0);
        return new String[]{appTaskInfo.topActivity.getPackageName()};
    }

    private String[] getLollipop() {
    	// A null context gives an empty array instead of a lookup.
    	if(context == null){
    		return new String[0];
    	}
        try {
            // processState is not public API, so it is fetched by reflection; if it is missing or
            // unreadable the exception is rethrown unchecked.
            Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager().getRunningAppProcesses();
            if(appProcesses != null){
            	for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            appProcess.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN &&
                            processStateField.getInt(appProcess) == 2) {
                        // The first matching process wins; its pkgList can hold several packages
                        // that share the process.
                        return appProcess.pkgList;
                    }
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Reached when the process list is null or no process matches.
        return new String[0];
    }

    private ActivityManager activityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
