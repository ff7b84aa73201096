/*
 * Appends text to one fixed file, creating its folder first, and swallows every failure so logging
 * never breaks the caller.
 */
package com.calbedor.net.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends the library's runtime log to a file on external storage.
 */
public class FileLogHelper {

    /**
     * Built once when the class loads, from the external storage root at that time.
     */
    private static final String LOG_FILE = Environment.getExternalStorageDirectory().getPath()
            + "/ahnet/runtime_log.txt";

    public static synchronized void writeFileLog(String text) {
        File file = new File(LOG_FILE);
        File dir = file.getParentFile();
        // If the folder is missing and cannot be created, the text is dropped.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(text);
        } catch (IOException ignore) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
