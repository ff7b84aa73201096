/*
 * Lazily opens the private SharedPreferences file "ad_sp" from the SDK context and offers string
 * reads and writes.
 */
package com.calbedor.advertsdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

public final class AdvertSPHelper {

    private static SharedPreferences mSp;

    private static SharedPreferences getSp() {
        if (mSp == null) {
            synchronized (AdvertSPHelper.class) {
                if (mSp == null) {
                    mSp = AdvertSDKConfig.getContext().getSharedPreferences("ad_sp",
                            Context.MODE_PRIVATE);
                }
            }
        }
        return mSp;
    }

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    public synchronized static void setString(String key, String value) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }
}
