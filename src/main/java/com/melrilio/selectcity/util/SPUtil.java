/*
 * Lazily creates one SharedPreferencesUtil for the store named by SELECT_CITY_CACHE, then returns
 * that same instance on every later call.
 */
package com.melrilio.selectcity.util;

import com.melrilio.atclibrary.utils.SharedPreferencesUtil;

public class SPUtil {
    public  static  final  String SELECT_CITY_CACHE = "SelectCity";

    private static SharedPreferencesUtil mSelectCityCacheSP;

    public static SharedPreferencesUtil getSelectCityCache() {
        if (mSelectCityCacheSP == null) {
            mSelectCityCacheSP = SharedPreferencesUtil.create(SELECT_CITY_CACHE);
        }
        return mSelectCityCacheSP;
    }
}
