/*
 * Reads one asset fully into memory and decodes it as UTF-8.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetsUtil {

    /** the UTF-8 text of an asset file, "" when it can't be read */
    public static String getString(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once at the end, so a multi-byte character split across two 4 KB
            // reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset and a read error both give an empty string, the same result as an
            // empty file.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
