/*
 * Remembers, for each car and site pair, the MD5 hash of an image verification code, keeping it
 * both in a weak in-memory map and in UserConfigUtil storage. saveImageCode first removes the old
 * entry and then writes the new hash to both stores. isHasImageCode hashes the candidate and
 * compares it with the map value, reading from config storage when the map has none. The save,
 * remove and check methods are synchronized on the single instance returned by getInstance.
 */
package com.melrilio.autotradercloud.car_sync.model;

import com.calbedor.ahkit.utils.SecurityUtil;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.util.UserConfigUtil;

import java.util.WeakHashMap;

/**
 * 同步车源图片验证码记录（按车源和平台保存验证码的MD5）
 */

public class CarSyncImageCodeModel {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static CarSyncImageCodeModel instance;
    private WeakHashMap<String, String> mImageCodeMap;

    private CarSyncImageCodeModel() {
    }

    public static CarSyncImageCodeModel getInstance() {
        if (instance == null) {
            synchronized (CarSyncImageCodeModel.class) {
                if (instance == null) {
                    instance = new CarSyncImageCodeModel();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isHasImageCode(long carID, int siteID, String code) {
        code = encodeMD5(code);
        String string = getImageCodeMap().get(getKey(carID, siteID));
        if (ATCEmptyUtil.isEmpty(string)) {
            string = UserConfigUtil.getString(getKey(carID, siteID));
        }
        // An empty candidate hashes to null, so it never matches a stored value.
        return !ATCEmptyUtil.isEmpty(string) && string.equals(code);
    }

    public synchronized void removeImageCode(long carID, int siteID) {
        getImageCodeMap().remove(getKey(carID, siteID));
        UserConfigUtil.remove(getKey(carID, siteID));
    }

    public synchronized void saveImageCode(long carID, int siteID, String code) {
        removeImageCode(carID, siteID);
        code = encodeMD5(code);
        // An empty code hashes to null, so after the removal above the pair is simply left
        // cleared.
        if (ATCEmptyUtil.isEmpty(code)) {
            return;
        }
        getImageCodeMap().put(getKey(carID, siteID), code);
        UserConfigUtil.saveString(getKey(carID, siteID), code);
    }

    private String getKey(long carID, int siteID) {
        // Joins the two numbers with no separator, so car 12 with site 3 gives the key "123".
        return carID + "" + siteID;
    }

    private String encodeMD5(String string) {
        if (!ATCEmptyUtil.isEmpty(string)) {
            return SecurityUtil.encodeMD5(string);
        }
        return null;
    }

    private WeakHashMap<String, String> getImageCodeMap() {
        if (mImageCodeMap == null) {
            mImageCodeMap = new WeakHashMap<>();
        }
        return mImageCodeMap;
    }

    public void clearAllImageCode() {
        if (mImageCodeMap == null) {
            return;
        }
        // Only the in-memory map is dropped; hashes saved through UserConfigUtil stay, so
        // isHasImageCode can still find them.
        mImageCodeMap.clear();
        mImageCodeMap = null;
    }
}
