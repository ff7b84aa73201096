/*
 * Static helpers with no shared state. Each opens and closes its own streams, and the two checks
 * report any failure as false instead of throwing. fileMd5Val compares a file's digest with a
 * known one, upZipFile unpacks an archive under a folder, and deleteFiles removes a tree depth
 * first.
 */
package com.calbedor.advertsdk.business.view.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the downloaded ad creatives: md5 check, unzip, delete.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * True when the file's md5 (hex, any case) equals the given one.
     */
    public static boolean fileMd5Val(File file, String md5) {
        if (file == null || md5 == null || !file.isFile()) {
            return false;
        }
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits. Masking with 0xff turns a
                // signed byte such as -1 into 255, which prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            // The expected value is trimmed and compared ignoring case, so surrounding whitespace
            // and upper-case hex still match.
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            return false;
        } finally {
            close(is);
        }
    }

    /**
     * Unpacks the zip into the folder; entries that would land outside it are refused.
     */
    public static boolean upZipFile(File zipFile, String folderPath) {
        ZipInputStream zis = null;
        try {
            File folder = new File(folderPath);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            // The trailing separator makes the prefix test exact: with root "/data/ads/", a path
            // "/data/ads2/x" does not pass.
            String root = folder.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" lands outside the folder
                // and ends the whole unzip with false. Entries written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not the end of the archive,
                    // so each file gets only its own bytes.
                    while ((count = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                } finally {
                    close(os);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(zis);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder can only be deleted once it is empty. When listFiles
        // returns null, only the folder itself is tried.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child);
                }
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
