/*
 * Maps download keys to file paths in the shared cache directory and reports whether a finished
 * file exists. Each key becomes a name built from its String.hashCode, prefixed
 * "preload_ad_cache_" for the temporary download file or "preload_ad_file_" for the finished one,
 * optionally with a type segment. containsKey checks only the finished name, and clearCache
 * deletes directory entries whose names start with "preload_ad".
 */
package com.calbedor.advertsdk.common.download;

import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 普通文件缓存
 */
class PreloadSimpleDiskCache {

    private File mCacheDir;

    /**
     * A null directory leaves mCacheDir null; the path methods and clearCache dereference it, so
     * they need a real directory.
     */
    private PreloadSimpleDiskCache(File dir) {
        if (dir != null) {
            mCacheDir = dir;
        }
    }


    public static PreloadSimpleDiskCache openCache(){
        // Same directory as PreloadZipDiskCache, so both caches share one folder and one cleanup
        // prefix.
        File imageLoaderCacheDic = StorageUtils.getCacheDirectory(AdvertSDKConfig.getContext());
        return new PreloadSimpleDiskCache(imageLoaderCacheDic);
    }

    /**
     * Returns the finished-file path only if something exists there, else null; the temporary name
     * is never checked, so an unfinished download counts as a miss.
     */
    public String containsKey(String key){
        String md5FileName = createFinalFilePath(key);
        File file = new File(md5FileName);
        if(file != null && file.exists()){
            return md5FileName;
        }
        return null;
    }

    public String containsKey(String key, String type){
        String md5FileName = createFinalFilePath(key, type);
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
        // Example: key "a" has hashCode 97, giving "preload_ad_cache_97"; a negative hash keeps
        // its minus sign in the name, and keys with equal hash codes share one name.
        return "preload_ad_cache_" + String.valueOf(url.hashCode());
    }


    public String createCacheFileName(String url, String type){
        // Example: type "img" with key "a" gives "preload_ad_cache_img_97".
        return "preload_ad_cache_" + type + "_" + String.valueOf(url.hashCode());
    }

    public String createFinalFilePath(String url){
        return mCacheDir.getAbsolutePath() + File.separator + createFinalFileName(url);
    }

    public String createFinalFilePath(String url, String type){
        return mCacheDir.getAbsolutePath() + File.separator + createFinalFileName(url, type);
    }

    public String createFinalFileName(String url){
        return "preload_ad_file_" + String.valueOf(url.hashCode());
    }

    public String createFinalFileName(String url, String type){
        return "preload_ad_file_" + type + "_" + String.valueOf(url.hashCode());
    }
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // The prefix also matches the "preload_ad_h5file_" folders of PreloadZipDiskCache in
            // the same directory.
            return filename.startsWith("preload_ad");
        }
    };
    /** 清理缓存
     */
    public void clearCache() {
        clearCache(mCacheDir);
    }

    /** 清理缓存
     */
    private static void clearCache(File dir) {
        File[] files = dir.listFiles(cacheFileFilter);
        if (files != null) {
            int count = files.length;
            for (int i = 0; i < count; i++) {
                // File.delete removes only files and empty directories and its result is ignored,
                // so non-empty unzipped folders survive this sweep.
                files[i].delete();
            }
        }
    }
}
