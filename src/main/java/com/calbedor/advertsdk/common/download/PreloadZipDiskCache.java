/*
 * Locates unzipped H5 packages in the shared cache directory. Each zip URL maps to a folder named
 * "preload_ad_h5file_" plus the URL's hashCode, optionally with a type segment. containsKey
 * returns that path if it exists, and clearCache deletes "preload_ad" entries before passing the
 * whole directory to AdvertPreloadFileUtil.deleteDir.
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 解压文件缓存
 */
class PreloadZipDiskCache {

    private File mCacheDir;

    /**
     * A null directory leaves mCacheDir null, and the path methods and clearCache need it.
     */
    private PreloadZipDiskCache(File dir) {
        if (dir != null) {
            mCacheDir = dir;
        }
    }


    public static PreloadZipDiskCache openCache(){
        // Same directory as PreloadSimpleDiskCache, so the raw zip and its unzipped folder sit
        // side by side under different prefixes.
        File imageLoaderCacheDic = StorageUtils.getCacheDirectory(AdvertSDKConfig.getContext());
        return new PreloadZipDiskCache(imageLoaderCacheDic);
    }

    /**
     * Checks only that the folder path exists, not its contents; PreloadZipFileDownloadManager
     * appends "index.html" to the result itself.
     */
    public String containsKey(String key){
        String md5FileName = createCacheFilePath(key);
        File file = new File(md5FileName);
        if(file != null && file.exists()){
            return md5FileName;
        }
        return null;
    }

    public String containsKey(String key, String type){
        String md5FileName = createCacheFilePath(key, type);
        File file = new File(md5FileName);
        if(file != null && file.exists()){
            return md5FileName;
        }
        return null;
    }

    public String createCacheFilePath(String url){
        return mCacheDir.getAbsolutePath() + File.separator + createCacheFileName(url);
    }

    public String createCacheFilePath(String url, String type){
        return mCacheDir.getAbsolutePath() + File.separator + createCacheFileName(url, type);
    }

    public String createCacheFileName(String url){
        // Example: URL "a" (hashCode 97) maps to "preload_ad_h5file_97".
        return "preload_ad_h5file_" + String.valueOf(url.hashCode());
    }


    public String createCacheFileName(String url, String type){
        return "preload_ad_h5file_" + type + "_" + String.valueOf(url.hashCode());
    }

    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // Also matches PreloadSimpleDiskCache entries in the same folder.
            return filename.startsWith("preload_ad");
        }
    };
    /** 清理缓存
     */
    public void clearCache() {
        clearCache(mCacheDir);
        // Runs after the filtered pass; neither step's delete results are checked.
        AdvertPreloadFileUtil.deleteDir(mCacheDir);
    }

    /** 清理缓存
     */
    private static void clearCache(File dir) {
        File[] files = dir.listFiles(cacheFileFilter);
        if (files != null) {
            int count = files.length;
            for (int i = 0; i < count; i++) {
                files[i].delete();
            }
        }
    }
}
