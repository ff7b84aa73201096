/*
 * An in-memory list of log lines stored as raw byte arrays, loaded from and appended to a
 * newline-delimited file. Reading and writing mirror each other: write puts a newline after each
 * entry, and the path constructor splits on newlines. An entry that itself contains a newline
 * therefore comes back as two.
 */
package com.calbedor.ahanalytics.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The logs of one log file, one log a line.
 */
public class LogFile {
    /**
     * getLogs returns this list itself and setLogs replaces it, so callers share the list rather
     * than a copy.
     */
    private List<byte[]> mLogs = new ArrayList<byte[]>();

    public LogFile() {
    }

    /**
     * Reads the logs stored in the file at path; a missing file gives no logs.
     */
    public LogFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            // A missing path or a directory gives an empty list, not an error.
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                // Only '\n' splits entries; '\r' is kept, so each entry of a CRLF file ends in \r.
                if (b == '\n') {
                    mLogs.add(line.toByteArray());
                    // For example, the bytes a, \n, \n, b give the entries "a", "" and "b", so a
                    // blank line becomes an empty entry.
                    line.reset();
                } else {
                    line.write(b);
                }
            }
            // Keeps a last entry that has no trailing newline; a trailing newline adds no empty
            // entry.
            if (line.size() > 0) {
                mLogs.add(line.toByteArray());
            }
        } catch (IOException e) {
            // On a read error, the entries read so far stay in the list.
            LogUtil.d("LogFile read " + path + ": " + e);
        } finally {
            close(in);
        }
    }

    public List<byte[]> getLogs() {
        return mLogs;
    }

    public void setLogs(List<byte[]> logs) {
        mLogs = logs;
    }

    /**
     * Appends the logs to the file at path, one a line.
     */
    public boolean write(String path) {
        // After setLogs(null), write refuses and returns false.
        if (path == null || mLogs == null) {
            return false;
        }
        OutputStream out = null;
        try {
            // A missing file is created, but a missing parent directory raises an IOException and
            // the method returns false.
            out = new FileOutputStream(path, true);
            for (byte[] log : mLogs) {
                out.write(log);
                out.write('\n');
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.d("LogFile write " + path + ": " + e);
            // A failure midway can leave only part of the entries appended.
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are ignored because the result has already been decided.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
