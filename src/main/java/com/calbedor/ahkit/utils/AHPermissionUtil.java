/*
 * Reports whether runtime permissions are missing. It returns true only when a permission is
 * actually denied on API 23 or later.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * 权限判定类
 */

public class AHPermissionUtil {
    /**
     * 检查多个权限
     *
     * @param context 上下文
     * @param MPermissionList 权限列表
     * @return true：缺少权限，false：不缺少权限
     */
    public static boolean lacksPermissions(Context context,String ... MPermissionList){
        // Stops at the first missing permission; an empty list returns false.
        for(String Permission:MPermissionList){
            if(lacksPermission(context,Permission)){
                return true;
            }
        }
        return false;
    }

    /**
     * 检查单个权限
     *
     * @param context 上下文
     * @param MPermission 单个权限
     * @return true：缺少权限，false：不缺少权限
     */
    public static boolean lacksPermission(Context context,String MPermission){
        // A null context or an empty permission name is reported as not lacking, so callers go on
        // as if it were granted.
        if(null==context
                ||null==context.getApplicationContext()
                ||TextUtils.isEmpty(MPermission)){
            return false;
        }

        // Below API 23 permissions are granted at install time, so nothing is reported missing.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return false;
        }

        if(ContextCompat.checkSelfPermission(context.getApplicationContext(),
                MPermission)== PackageManager.PERMISSION_DENIED){
            return true;
        }else {
            return false;
        }
    }
}
