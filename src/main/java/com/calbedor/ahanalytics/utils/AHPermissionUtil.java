/*
 * Answers whether runtime permissions are denied, treating any case it cannot check as granted.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class AHPermissionUtil {
	/**
	 * 权限检测
	 * @param context
	 * @param permissions
	 */
	public static boolean lacksPermissions(Context context, String... permissions) {
	    // Stops at the first denied name; an empty argument list returns false.
	    for (String permission : permissions) {
	        if (lacksPermission(context, permission)) {
	            return true;
	        }
	    }
	    return false;
	}
	public static boolean lacksPermission(Context context, String permission) {
		// A null context or an empty name yields false, so callers treat it as not lacking.
		if(context == null || context.getApplicationContext() == null){
			return false;
		}
		if(TextUtils.isEmpty(permission)){
			return false;
		}
	    // Below Android 6.0 permissions are granted at install time, so there is nothing to check.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	        return false;
	    }
	    return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
	}
}
