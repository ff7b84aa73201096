/*
 * Checks whether shared external storage is currently mounted with read and write access.
 */
package com.calbedor.commontools.android;

import android.os.Environment;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
