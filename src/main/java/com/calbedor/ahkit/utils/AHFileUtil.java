/*
 * A single static routine that copies a raw resource to a file path and returns success instead of
 * throwing.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the libraries.
 */
public class AHFileUtil {

    /** copies a raw resource (e.g. a bundled database) to the file at destPath */
    public static boolean copyRaw(Context context, String destPath, int rawResId) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().openRawResource(rawResId);
            // FileOutputStream truncates an existing file at destPath, and the parent directory
            // must already exist.
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks and writes only the n bytes read, so the final short chunk
            // adds no padding.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            // Any failure, including an unknown resource id, returns false and can leave a partly
            // written file.
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
