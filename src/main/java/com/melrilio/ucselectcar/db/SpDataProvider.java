/*
 * Gives static access to a single preferences file named ucselectcar_pre. It stores the chosen
 * most-watched brand id and the version of the car database copied to disk, which CarDBManager
 * compares with the app version code.
 */
package com.melrilio.ucselectcar.db;

import com.melrilio.atclibrary.utils.SharedPreferencesUtil;

public class SpDataProvider {

    public static final String PREFER_NAME = "ucselectcar_pre";

    public static final String PRE_FILTER_HOT_BRAND = "filter_hot_brand";

    //车系车型库版本
    public static final String KEY_CAR_DB_VERSION = "versioncardb";

    /**
     * Created on the first getSpUtil call and reused after that. No locking guards that first
     * creation.
     */
    private static SharedPreferencesUtil mConfigSP;

    public static SharedPreferencesUtil getSpUtil() {
        if (mConfigSP == null) {
            mConfigSP = SharedPreferencesUtil.create(PREFER_NAME);
        }
        return mConfigSP;
    }

    /**
     * 最受关注品牌id
     */
    public static void saveFilterHotBrand(String brandId) {
        getSpUtil().saveString(PRE_FILTER_HOT_BRAND, brandId);
    }

    public static String getFilterHotBrand() {
        // Returns an empty string when no brand id has been saved yet.
        return getSpUtil().getString(PRE_FILTER_HOT_BRAND, "");
    }

    /**
     * 车系车型库版本
     */
    public static void saveCarDbVersion(float version) {
        getSpUtil().saveFloat(KEY_CAR_DB_VERSION, version);
    }

    public static float getCarDbVersion() {
        // A default of 0 means a database that was never versioned always counts as older than the
        // app.
        return getSpUtil().getFloat(KEY_CAR_DB_VERSION, 0);
    }
}
