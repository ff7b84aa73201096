/*
 * Caches video thumbnails at two levels: an in-memory LruCache keyed by the video path, and JPEG
 * files in the thumbnail directory named by stripping every non-word character from that path.
 * getCacheBitmap checks memory first, then falls back to the file on disk, decoding it and adding
 * it to memory. savaBitmap writes only the disk copy and does not fill the memory cache.
 */
package com.melrilio.atcvideokit.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.melrilio.atcvideokit.utils.DiskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存工具类
 */
public class ImageCacheUtils {

    private static ImageCacheUtils instance;
    private LruCache<String, Bitmap> mMemoryCache;

    public static ImageCacheUtils getInstance() {
        if (instance == null) {
            instance = new ImageCacheUtils();
        }
        return instance;
    }

    private ImageCacheUtils() {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache holds one eighth of the maximum heap, counted in bytes because sizeOf measures
        // each bitmap as row bytes times height. For a 256 MB heap that allows 32 MB of bitmaps.
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is kept rather than replaced, and a null bitmap is never stored.
        if (getBitmapFromMemoryCache(key) == null) {
            if (bitmap != null) {
                mMemoryCache.put(key, bitmap);
            }
        }
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    public Bitmap getCacheBitmap(String outMp4FilePath) {
        Bitmap bitmapFromMemoryCache = getBitmapFromMemoryCache(outMp4FilePath);
        if (bitmapFromMemoryCache != null)
            return bitmapFromMemoryCache;
        // A zero-length file is skipped. If decoding still fails, the null result is returned
        // without being cached.
        if (isFileExists(outMp4FilePath) && getFileSize(outMp4FilePath) != 0) {
            bitmapFromMemoryCache = getBitmap(outMp4FilePath);
            addBitmapToMemoryCache(outMp4FilePath, bitmapFromMemoryCache);
            return bitmapFromMemoryCache;
        }
        return null;
    }

    public void savaBitmap(String pBitmapPath, Bitmap pBitmap) {
        if (pBitmap == null) {
            return;
        }
        String SDCARD = DiskUtil.SaveDir.getSDCARDThumbnail();
        // The file name is derived from the path: "/sdcard/DCIM/a.mp4" gives "sdcardDCIMamp4".
        // Paths that differ only in punctuation therefore map to the same file.
        String pFileName = SDCARD + File.separator + subFileName(pBitmapPath);
        File file = new File(pFileName);
        try {
            // createNewFile leaves an existing file in place, so the stream then overwrites it
            // with a JPEG at quality 100.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmap(String pBitmapPath) {
        String SDCARD = DiskUtil.SaveDir.getSDCARDThumbnail();
        String pFileName = SDCARD + File.separator + subFileName(pBitmapPath);
        return BitmapFactory.decodeFile(pFileName);
    }


    public boolean isFileExists(String pBitmapPath) {
        String SDCARD = DiskUtil.SaveDir.getSDCARDThumbnail();
        String pFileName = SDCARD + File.separator + subFileName(pBitmapPath);
        File file = new File(pFileName);
        return file.exists();
    }

    public long getFileSize(String pBitmapPath) {
        String SDCARD = DiskUtil.SaveDir.getSDCARDThumbnail();
        String pFileName = SDCARD + File.separator + subFileName(pBitmapPath);
        File file = new File(pFileName);
        return file.length();
    }

    public String subFileName(String fileName) {
        // \w keeps letters, digits and underscores; every other character is removed.
        return fileName.replaceAll("[^\\w]", "");
    }
}
