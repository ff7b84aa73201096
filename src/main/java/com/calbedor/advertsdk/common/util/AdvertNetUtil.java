/*
 * Small connectivity checks on the active network, reached through the SDK's application context.
 */
package com.calbedor.advertsdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdvertNetUtil
{
	public AdvertNetUtil()
    {
    }
	
    /**
     * True only when an active network exists and reports itself available.
     */
    public static boolean checkNetState()
    {
        final ConnectivityManager connectivity = (ConnectivityManager) AdvertSDKConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable())
        {
            return true;
        }
        return false;
    }
    
    private static NetworkInfo getNetworkInfo() {
        ConnectivityManager connMgr = (ConnectivityManager) AdvertSDKConfig.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }

    /**
     * Any active network whose type name is not "WIFI" counts as mobile, so with no network both
     * this and isWifi return false.
     */
    public static boolean isMobile() {
        NetworkInfo info = getNetworkInfo();
        if (info != null) {
            if (!info.getTypeName().equals("WIFI")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the type name with the exact string "WIFI".
     */
    public static boolean isWifi() {
        NetworkInfo info = getNetworkInfo();
        if (info != null) {
            if (info.getTypeName().equals("WIFI")) {
                return true;
            }
        }
        return false;
    }
}
