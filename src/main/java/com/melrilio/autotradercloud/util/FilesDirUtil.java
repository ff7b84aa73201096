/*
 * Finds, and creates when needed, the folder used for downloads.
 */
package com.melrilio.autotradercloud.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilesDirUtil {

    /**
     * The folder for downloaded files: the app's external download folder, or its own files
     * folder when there is no external storage. Created when missing.
     */
    public static String getDownloadPath(Context context) {
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
        } else {
            // With no context, a folder under the shared external storage root is used instead.
            dir = new File(Environment.getExternalStorageDirectory(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path ends with a separator, so a file name can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
