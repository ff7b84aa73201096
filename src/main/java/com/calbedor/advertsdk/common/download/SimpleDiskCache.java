/*
 * Maps a cache key to two files in the app cache directory. One is a temporary file, "ad_cache_"
 * plus the key's hashCode, that a download writes into. The other is a final file, "ad_file_" plus
 * the same hash, that the finished download is renamed to. Lookups only test for the final file,
 * and a failed lookup sweeps overdue temporary files.
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.FilenameFilter;

public class SimpleDiskCache {

    private static final String CACHE_FILENAME_PREFIX = "ad_cache_";
    /**
     * Matches only temporary download files, so both the sweep and clearCache leave finished
     * "ad_file_" files in place.
     */
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(CACHE_FILENAME_PREFIX);
        }
    };
    private static final String FINAL_FILENAME_PREFIX = "ad_file_";
    private File mCacheDir;

    private SimpleDiskCache(File cacheDir) {
        this.mCacheDir = cacheDir;
    }

    public static SimpleDiskCache openCache() {
        File cacheDir = StorageUtils.getCacheDirectory(AdvertSDKConfig.getContext());
        return new SimpleDiskCache(cacheDir);
    }

    /**
     * Returns the final file's absolute path when it exists, otherwise null. A key whose hashCode
     * is -42 maps to a file named "ad_file_-42".
     */
    public String containsKey(String key) {
        String filePath = createFinalFilePath(key);
        if (new File(filePath).exists()) {
            return filePath;
        }
        //缓存中没有该文件，顺便清理过期的临时缓存文件。
        flushCache();
        return null;
    }

    public String createCacheFilePath(String key) {
        return mCacheDir.getAbsolutePath() + File.separator + createCacheFileName(key);
    }

    /**
     * Returns a bare name, not a path, and equal keys always give equal names.
     */
    public String createCacheFileName(String key) {
        return CACHE_FILENAME_PREFIX + String.valueOf(key.hashCode());
    }

    public String createFinalFilePath(String key) {
        return mCacheDir.getAbsolutePath() + File.separator + createFinalFileName(key);
    }

    public String createFinalFileName(String key) {
        return FINAL_FILENAME_PREFIX + String.valueOf(key.hashCode());
    }

    private void flushCache() {
        File[] childrenFiles = mCacheDir.listFiles(cacheFileFilter);
        if (null != childrenFiles) {
            for (File file : childrenFiles) {
                if (AdvertPreloadFileUtil.isOverdueFile(file)) {
                    AdvertPreloadFileUtil.deleteDir(file);
                }
            }
        }
    }

    public void clearCache() {
        clearCache(mCacheDir);
    }

    /**
     * Deletes each temporary file under dir with File.delete and ignores whether each delete
     * succeeds. A null listing, such as for a missing directory, does nothing.
     */
    private static void clearCache(File dir) {
        File[] childrenFiles = dir.listFiles(cacheFileFilter);
        if (null != childrenFiles)
            for (int i = 0; i < childrenFiles.length; i++) {
                childrenFiles[i].delete();
            }
    }
}
