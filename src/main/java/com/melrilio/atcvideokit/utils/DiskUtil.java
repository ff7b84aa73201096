/*
 * Measures free space and hands out app save directories. getSDCardAvailableSpace measures
 * external storage when it is mounted, otherwise the app data root, and returns kilobytes.
 * sdCardHaveSpace compares that value with the floor. The SaveDir getters build subdirectory paths
 * under the app's SD card path and try to create them on every call.
 */
package com.melrilio.atcvideokit.utils;

import android.os.Environment;
import android.os.StatFs;

import com.melrilio.atclibrary.file.FilePathUtil;

import java.io.File;

/**
 * 存储空间与保存目录
 */
public class DiskUtil {

    /**
     * 少于这个空间（KB）时不再保存图片
     */
    private static final long MIN_FREE_SPACE_KB = 10 * 1024;

    /**
     * SD 卡（没有时为应用数据目录）的可用空间，单位 KB
     */
    public static long getSDCardAvailableSpace() {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : new File(FilePathUtil.getRootDataPath());
        try {
            StatFs stat = new StatFs(dir.getPath());
            // The long block methods avoid int overflow on large volumes. Example: 1,000,000
            // blocks of 4096 bytes give 4,000,000 KB.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat.
            // File.getUsableSpace then yields 0 for a path that names no partition.
            return dir.getUsableSpace() / 1024;
        }
    }

    public static boolean sdCardHaveSpace() {
        // The floor of 10 * 1024 KB is 10 MB.
        return getSDCardAvailableSpace() >= MIN_FREE_SPACE_KB;
    }

    /**
     * 保存目录，返回时已创建
     */
    public static class SaveDir {

        /**
         * Paths are not cached, so each call checks the file system again.
         */
        public static String getSDCARD() {
            return mkdirs(FilePathUtil.getSDCardAppPath());
        }

        public static String getSDCARDPublishPhoto() {
            return mkdirs(getSDCARD() + File.separator + "publish");
        }

        public static String getSDCARDPublishRawPhoto() {
            return mkdirs(getSDCARD() + File.separator + "publish_raw");
        }

        public static String getSDCARDThumbnail() {
            return mkdirs(getSDCARD() + File.separator + "thumbnail");
        }

        private static String mkdirs(String path) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return path;
        }
    }
}
