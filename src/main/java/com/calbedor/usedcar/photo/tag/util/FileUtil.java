/*
 * Supplies the folder and timestamped names for edited photos, and writes a bitmap to a path as a
 * JPEG at quality 90, creating missing parent folders first. saveBitmapToSdCard reports every
 * failure as false rather than throwing: null input, a folder it cannot create, or an open or
 * compress error.
 */
package com.calbedor.usedcar.photo.tag.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the edited photos are written, and the writing.
 */
public class FileUtil {

    /**
     * Folder of the edited photos on external storage.
     */
    public static final String CACHE_IAMGE_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/usedcar/photo_edit";

    /**
     * A new file name, unique to the millisecond.
     */
    public static String getLocalPicturePath() {
        // Returns only a file name, so the caller must join it with a folder. Two calls in the
        // same millisecond produce the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * Writes the bitmap as a JPEG to the path, creating the folder; false when it can't.
     */
    public static boolean saveBitmapToSdCard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    // A failed close is ignored, so the result stays whatever compress returned.
                    os.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
