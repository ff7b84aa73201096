/*
 * Manages preloaded advert files in the SDK cache directory, where each file name ends in an
 * underscore followed by its key. clearNotMatchedFile deletes files whose key matches no creative
 * path hash and is not recorded as kept. clearKeepPreloadCache deletes kept files older than a
 * week and rewrites the kept-key list through AdvertFixedFileRecorder. getPreloadFileTotalSize and
 * isExceedMaxCache measure the files that are not kept against a 50 MB limit, and deleteDir does
 * the recursive removal.
 */
package com.calbedor.advertsdk.common.download;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.bean.AdvertPreloadBean;
import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * @Description: 广告预加载文件相关操作工具类
 */
class AdvertPreloadFileUtil {
    public static final String PRELOAD_AD_TAG = "preload_ad";            //预加载广告文件标记

    public static final String PRELOAD_FINAL_FILENAME_PREFIX = "preload_ad_file_";            //预加载最终文件名字
    public static final String PRELOAD_CACHE_FILENAME_PREFIX = "preload_ad_cache_";         //预加载临时文件名字
    public static final String PRELOAD_H5CACHE_FILENAME_PREFIX = "preload_ad_h5file_";         // h5预加载最终文件名字

    // 文件最大存活周期 一周
    private final static int MAX_LIFE_PERIOD_ONE_WEEK = 1 * (7 * 24 * 3600) * 1000;

    //文件夹
    private static File mCacheDir = StorageUtils.getCacheDirectory(AdvertSDKConfig.getContext());
    //缓存文件大小
    private static final long CACHE_MAX_SIZE = 50 * 1024 * 1024;        //广告缓存文件大小

    /**
     * Matches only temporary files with the cache prefix.
     */
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(PRELOAD_CACHE_FILENAME_PREFIX);
        }
    };

    /**
     * Matches names starting with "preload_ad", which covers all three file prefixes above.
     */
    private static final FilenameFilter fileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(PRELOAD_AD_TAG);
        }
    };

    /**
     * 删除预缓存
     *
     */
    public static void clearCache() {
        // Only temporary cache files are removed; final and h5 files are left in place.
        File[] cachedFiles = mCacheDir.listFiles(cacheFileFilter);
        if (cachedFiles != null) {
            for (int i = 0; i < cachedFiles.length; i++) {
                deleteDir(cachedFiles[i]);
            }
        }
    }

    /**
     * 清除不匹配的文件
     * @param adBean
     */
    public static void clearNotMatchedFile(AdvertPreloadBean adBean) {
        File[] cachedFiles = mCacheDir.listFiles(fileFilter);

        // 查看文件库中匹配的文件
        List<AdvertPreloadBean.ResultBean.CreativeBean> mAllAdCreatives = adBean.getResult().getCreative();

        // With no creatives in the bean nothing is deleted, so a null or empty list cannot wipe
        // every file.
        if (cachedFiles != null && mAllAdCreatives != null && mAllAdCreatives.size() > 0) {
            for (int i = 0; i < cachedFiles.length; i++) {
                String key = getFileKey(cachedFiles[i]);
                if (TextUtils.isEmpty(key))
                    continue;
                boolean matched = false;                //是否匹配
                for (int j = 0; j < mAllAdCreatives.size(); j++) {
                    // Keys are compared with String.valueOf of the path's hashCode, so a file's
                    // key must be that decimal hash, possibly negative.
                    String md5 = String.valueOf(mAllAdCreatives.get(j).getPath().hashCode());
                    if (key.equals(md5)) {
                        matched = true;
                        break;
                    }
                }

                boolean isKeep = AdvertFixedFileRecorder.contain(key);
                if (AdvertSDKConfig.sDebug) {
                    L.d("ad_pv", "[预加载清单匹配] " + cachedFiles[i].getName() + (matched ? "匹配" : "不匹配") + (isKeep ? "，这是非预加载文件，不能删除" : ""));
                }

                if (!matched && !isKeep) {
                    deleteDir(cachedFiles[i]);
                }
            }
        }
    }

    /**
     * 获取文件key
     *
     * @param file
     * @return
     */
    public static String getFileKey(File file) {
        if (file != null && file.exists()) {
            // The key is the text after the last underscore; for example, "preload_ad_file_12345"
            // gives "12345", and a name with no underscore is returned whole.
            String[] strs = file.getName().split("_");
            if (strs != null && strs.length > 0) {
                final String md5Key = strs[strs.length - 1];
                return md5Key;
            }
        }
        return null;
    }

    /**
     * 获取预加载文件总大小
     *
     * @return
     */
    public static long getPreloadFileTotalSize() {
        File[] cachedFiles = mCacheDir.listFiles(fileFilter);
        long totalSize = 0;
        if (cachedFiles != null) {
            for (int i = 0; i < cachedFiles.length; i++) {
                String key = getFileKey(cachedFiles[i]);
                // Kept files and files without a key are left out of the total.
                if (!TextUtils.isEmpty(key) && !AdvertFixedFileRecorder.contain(key)) {
                    totalSize += cachedFiles[i].length();
                }
            }
        }
        return totalSize;
    }

    /**
     * 是否超过最大缓存
     */
    static public boolean isExceedMaxCache() {
        // 查看文件总大小
        long size = getPreloadFileTotalSize();
        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes; reaching it exactly counts as
        // exceeded.
        if (size >= CACHE_MAX_SIZE) {
            L.v(L.TAG, "==PreloadAD===当前缓存文件已大于" + (CACHE_MAX_SIZE / (1024 * 1024)) + "M===");
            return true;
        }

        //未达到最大值
        return false;
    }

    /**
     * 删除某个文件
     *
     * @param dir
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // Stops at the first child that fails to delete, leaving the remaining
                    // children and the directory in place and returning false.
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        L.d("ad_pv", "!!!! delete file:" + dir.getAbsolutePath());
        return dir.delete();
    }

    /**
     * 清除保留的缓存
     */
    public static synchronized void clearKeepPreloadCache() {
        // 查看保留的地址
        String[] adLoadKeepFileKeys = AdvertFixedFileRecorder.getKeepLoadFileKeys();

        // This array is the recorder's cached one, so nulling entries below changes it directly
        // until saveFileKeys replaces it.
        if (adLoadKeepFileKeys != null && adLoadKeepFileKeys.length > 0) {
            for (int i = 0; i < adLoadKeepFileKeys.length; i++) {
                if (adLoadKeepFileKeys[i] == null || "".equals(adLoadKeepFileKeys[i]))
                    continue;

                boolean isNeedKeep = false;

                // Every file in the directory is scanned, not only preload ones, and a file
                // matches when its name ends with the key.
                File[] fsLoadKeepCache = mCacheDir.listFiles();
                if (fsLoadKeepCache != null) {
                    for (File file : fsLoadKeepCache) {
                        if (file.getName().endsWith(adLoadKeepFileKeys[i])) {       //文件以保护文件key结尾
                            if (isOverdueFile(file)) {
                                L.d("ad_pv", "文件过期，删除：" + file.getAbsolutePath());
                                deleteDir(file);                                //删除此保护文件
                                isNeedKeep = false;
                            } else {
                                L.d("ad_pv", "文件没有过期" + file.getAbsolutePath());
                                // isNeedKeep is overwritten for each matching file, so with
                                // several matches the last one listed decides.
                                isNeedKeep = true;
                            }
                        }
                    }
                }

                //清理数据标记（没有找到未过期的文件）
                if (!isNeedKeep) {
                    // saveFileKeys drops null entries, which removes this key from storage.
                    adLoadKeepFileKeys[i] = null;               //标记为null
                }
            }

        }
        //保存
        AdvertFixedFileRecorder.saveFileKeys(adLoadKeepFileKeys);
    }

    /**
     * 过期策略
     *
     * @param file
     */
    public static boolean isOverdueFile(File file) {
        if (file == null) {
            return false;
        }
        // 文件存在时间
        long saveTime = System.currentTimeMillis() - file.lastModified();

        // The limit is 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an int. A missing file
        // reports lastModified 0, so its age is the current time and it counts as overdue.
        if (saveTime > MAX_LIFE_PERIOD_ONE_WEEK) {
            //一周
            return true;
        }

        return false;
    }
}
