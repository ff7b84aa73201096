/*
 * A single static lookup that prefers external storage and falls back to internal.
 */
package com.calbedor.advertsdk.common.universalimageloader.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps its cached files.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The app's external cache folder when external storage is mounted, else its internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, and that case also
        // lands here.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
