/*
 * Names and looks up unpacked zip content in the app cache directory, with one entry per key named
 * "h5file" plus the key's hashCode. containsKey reports an entry only if it exists. On a miss, it
 * sweeps the entries that AdvertPreloadFileUtil.isOverdueFile judges overdue.
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.FilenameFilter;

public class ZipDiskCache {

    private static final String H5CACHE_FILENAME_PREFIX = "h5file";
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(H5CACHE_FILENAME_PREFIX);
        }
    };
    private File mCacheDir;

    private ZipDiskCache(File cacheDir) {
        this.mCacheDir = cacheDir;
    }

    public static ZipDiskCache openCache() {
        File cacheDir = StorageUtils.getCacheDirectory(AdvertSDKConfig.getContext());
        return new ZipDiskCache(cacheDir);
    }

    /**
     * Returns the entry's absolute path or null. The path points at the entry itself;
     * ZipFileDownloadManager appends the file inside it.
     */
    public String containsKey(String key) {
        String filePath = createCacheFilePath(key);
        if (new File(filePath).exists()) {
            return filePath;
        }
        //缓存中没有该文件，顺便清理过期的缓存文件。
        flushCache();
        return null;
    }

    public String createCacheFilePath(String key) {
        return mCacheDir.getAbsolutePath() + File.separator + createCacheFileName(key);
    }

    public String createCacheFileName(String key) {
        return H5CACHE_FILENAME_PREFIX + String.valueOf(key.hashCode());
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

    /**
     * First deletes matching entries one by one, then hands the whole cache directory, with no
     * prefix filter, to AdvertPreloadFileUtil.deleteDir.
     */
    public void clearCache() {
        clearCache(mCacheDir);
        AdvertPreloadFileUtil.deleteDir(mCacheDir);
    }

    private static void clearCache(File dir) {
        // File.delete removes only files and empty directories, so a non-empty unpacked entry
        // survives this loop.
        File[] childrenFiles = dir.listFiles(cacheFileFilter);
        if (null != childrenFiles)
            for (int i = 0; i < childrenFiles.length; i++) {
                childrenFiles[i].delete();
            }
    }
}
