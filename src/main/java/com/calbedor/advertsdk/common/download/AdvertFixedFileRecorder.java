/*
 * Keeps the list of advert file keys that must not be deleted. The list is cached in static fields
 * and persisted as one comma-joined string under "keep_ad_file_key". Every reader first calls
 * getKeepLoadFileKeys, which loads the stored string on first use. Writers update the cached array
 * and the stored string together.
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.storage.AdvertSPHelper;
import com.calbedor.advertsdk.common.util.L;

/**
 * @Description: 记录不能轻易删除的广告文件
 */
public class AdvertFixedFileRecorder {
    private static String keyStr;
    private static String[] adLoadKeepFileKeys;

    /**
     * 获取广告key值
     *
     * @return
     */
    public static String[] getKeepLoadFileKeys() {
        // Loads only while the array is null; if nothing is stored, it stays null and the lookup
        // repeats on the next call.
        if (adLoadKeepFileKeys == null) {
            keyStr = AdvertSPHelper.getString("keep_ad_file_key", null);
            if (keyStr != null)
                adLoadKeepFileKeys = keyStr.split(",");
        }
        return adLoadKeepFileKeys;
    }

    /**
     * 保存key值
     *
     * @param keys
     */
    public static void saveFileKeys(String[] keys) {
        if (keys == null || keys.length == 0)
            return;
        StringBuilder strBuilder = new StringBuilder();
        int num = 0;
        for (String key : keys) {
            // Null and empty keys are dropped, so entries that a caller has nulled out vanish from
            // storage.
            if (key == null || "".equals(key))
                continue;
            num++;
            if (num == 1) {
                strBuilder.append(key);
            } else {
                strBuilder.append(",");
                strBuilder.append(key);
            }
        }
        keyStr = strBuilder.toString();
        adLoadKeepFileKeys = keyStr.split(",");
        AdvertSPHelper.setString("keep_ad_file_key", keyStr);
    }

    /**
     * 保存文件key值
     *
     * @param key
     */
    public synchronized static void saveFileKey(String key) {
        if (key == null || "".equals(key))
            return;

        // Loads first so the new key is appended to the stored list rather than replacing it; a
        // key already present is appended again.
        getKeepLoadFileKeys();
        L.d("ad_pv", "识别出一个非预加载的文件key:" + key);
        if (adLoadKeepFileKeys != null && adLoadKeepFileKeys.length > 0) {
            // A key containing a comma would be split into two keys on reload.
            keyStr += ("," + key);
        } else {
            keyStr = key;
        }
        adLoadKeepFileKeys = keyStr.split(",");

        AdvertSPHelper.setString("keep_ad_file_key", keyStr);
    }

    /**
     * 是否包含某个key值
     *
     * @param key
     * @return
     */
    public static boolean contain(String key) {
        if (key == null || "".equals(key))
            return false;

        getKeepLoadFileKeys();
        if (adLoadKeepFileKeys == null || adLoadKeepFileKeys.length == 0)
            return false;

        for (String saveKey : adLoadKeepFileKeys) {
            if (saveKey == null || "".equals(saveKey))
                continue;

            if (saveKey.equals(key))
                return true;
        }
        return false;
    }
}
