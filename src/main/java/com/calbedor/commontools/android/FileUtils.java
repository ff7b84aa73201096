/*
 * Static file-system helpers for deleting, testing, measuring and creating paths, each tolerating
 * a null path.
 */
package com.calbedor.commontools.android;

import java.io.File;

/**
 * File helpers of the downloader and the video kit.
 */
public class FileUtils {

    /** deletes a file, or a directory with its content */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles can return null on an I/O error, so the directory is then handled as if it
        // were empty.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are not checked; if a child remains, the directory remains too and
                // the final delete returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean isFileExist(String path) {
        // An empty path counts as absent.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** the size in bytes of a file, or of all files under a directory */
    public static long getFileSizes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // Sums file lengths recursively: a directory holding files of 10 and 20 bytes gives 30,
        // and directory entries add nothing themselves.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSizes(child);
            }
        }
        return size;
    }

    /** makes the directory and its parents; true when it exists afterwards */
    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // Returns false when the path names an existing file that is not a directory, because
        // mkdirs cannot create it.
        return dir.isDirectory() || dir.mkdirs();
    }
}
