/*
 * Static helpers that look up an image URI in a disk cache and treat a file that the cache names
 * but that is absent on disk as not cached.
 */
package com.calbedor.advertsdk.common.universalimageloader.utils;

import com.calbedor.advertsdk.common.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class DiskCacheUtils {

    private DiskCacheUtils() {
    }

    public static File findInCache(String imageUri, DiskCache diskCache) {
        File image = diskCache.get(imageUri);
        return image != null && image.exists() ? image : null;
    }

    public static boolean removeFromCache(String imageUri, DiskCache diskCache) {
        File image = diskCache.get(imageUri);
        // Returns false when the cache has no entry, when the file is already gone, or when the
        // delete fails.
        return image != null && image.exists() && image.delete();
    }

}
