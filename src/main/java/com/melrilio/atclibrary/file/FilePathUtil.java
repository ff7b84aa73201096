/*
 * Builds absolute storage directory paths as plain strings and never creates the directories.
 * getRootPath maps a FileRootType key to a base directory: the context's internal cache, the
 * external cache, or a folder under the public external storage root. When no SD card is reported
 * it falls back to the internal cache. getFilePath, getUserPath and getUserFilePath append a user
 * segment and a FileType segment to that base. When no base can be resolved the result is null,
 * and each builder returns that null instead of throwing.
 */
package com.melrilio.atclibrary.file;

import android.os.Environment;

import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.SystemUtil;

import java.io.File;

/**
 * 文件路径操作类
 */
public class FilePathUtil {

    /**
     * Fixed segment that getUserPath puts between the root path and the user id.
     */
    private static final String DIR_USER = "user";

    /**
     * 缓存文件
     */
    public static String getRootDataPath() {
        // Null when the context has no cache dir; getUserPath and getFilePath check for this and
        // return null too.
        if (ContextProvider.getContext().getCacheDir() != null) {
            return ContextProvider.getContext().getCacheDir().getAbsolutePath();
        }
        return null;
    }

    /**
     * 长期文件
     */
    public static String getRootDataFilePath() {
        // Long-lived internal files directory; getRootPath never returns this, so callers reach it
        // only by calling it directly.
        if (ContextProvider.getContext().getFilesDir() != null) {
            return ContextProvider.getContext().getFilesDir().getAbsolutePath();
        }
        return null;
    }

    /**
     * /sdcard/Android/data/<application package>/cache/
     */
    public static String getSDCardCachePath() {
        // Falls back to the internal cache when there is no SD card and also when the external
        // cache dir is null. The result is null only if the internal cache is null as well.
        if (SystemUtil.hasSDCard()) {
            File file = ContextProvider.getContext().getExternalCacheDir();
            if (file != null) {
                return file.getAbsolutePath();
            }
        } else {
            return getRootDataPath();
        }
        return getRootDataPath();
    }

    /**
     * /sdcard/AppName/
     */
    public static String getSDCardAppPath() {
        // Joins the external storage root and the app name from SystemUtil, giving
        // <externalRoot>/<appName>. Without an SD card it returns the internal cache path, so this
        // branch can return a private directory.
        if (SystemUtil.hasSDCard()) {
            return Environment.getExternalStorageDirectory() + File.separator + SystemUtil
                    .getAppName();
        } else {
            return getRootDataPath();
        }
    }

    /**
     * /sdcard/AppName/
     */
    public static String getSDCardAppPath(String AppName) {
        // Same as the no-argument version but with a caller-supplied folder name; getRootPath
        // never calls this overload.
        if (SystemUtil.hasSDCard()) {
            return Environment.getExternalStorageDirectory() + File.separator + AppName;
        } else {
            return getRootDataPath();
        }
    }

    /**
     * 获取文件存储用户目录
     */
    public static String getUserPath(@FileRootType String rootDir) {
        String rootPath = getRootPath(rootDir);
        if (rootPath != null) {
            return rootPath + File.separator + DIR_USER;
        } else {
            return null;
        }
    }

    /**
     * 获取文件存储根目录
     */
    public static String getRootPath(@FileRootType String rootDir) {
        String dir = null;
        // rootDir must not be null, because a switch on a null String throws NullPointerException.
        // An unknown key leaves dir null, which the callers report as no path.
        switch (rootDir) {
            case FileRootType.ROOT_DATA: // 默认缓存
                dir = getRootDataPath();
                break;
            case FileRootType.SD_DATA_CACHE: // 推荐缓存
                dir = getSDCardCachePath();
                break;
            case FileRootType.SD_ROOT_APP: // 公共文件
                dir = getSDCardAppPath();
                break;
            default:
                break;
        }
        return dir;
    }

    /**
     * 获取默认文件存储路径
     */
    public static String getFilePath(@FileRootType String rootDir, @FileType String type) {
        String rootPath = getRootPath(rootDir);
        if (rootPath != null) {
            return rootPath + File.separator + type;
        } else {
            return null;
        }
    }

    /**
     * 获取用户文件存储路径
     */
    public static String getUserFilePath(@FileRootType String rootDir,
                                         @FileType String type,
                                         String userId) {
        String userPath = getUserPath(rootDir);
        if (userPath != null) {
            // Trace: getUserFilePath(SD_DATA_CACHE, IMAGE, "42") gives
            // <externalCache>/user/42/image. A null userId is concatenated as the text "null".
            return userPath + File.separator + userId + File.separator + type;
        } else {
            return null;
        }
    }
}
