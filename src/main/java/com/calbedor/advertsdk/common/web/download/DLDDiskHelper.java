/*
 * Manages APK files under "advert/apks" in the app's external files directory: finding or creating
 * it, measuring free space, creating temp and final files, finding, renaming and deleting them.
 * Partial files carry the "temp_" prefix so clearTempFiles and containsFile can tell them from
 * finished ones. createFile and renameFile both check that the canonical target path stays inside
 * the directory and return null otherwise.
 */
package com.calbedor.advertsdk.common.web.download;

import android.os.StatFs;
import android.text.TextUtils;

import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class DLDDiskHelper {
    
    public static final String TOP_DIR = "/advert/apks/";
    public static final String TEMP_FILE_FIRST_NAME = "temp_";
    
    /**
     * find top dir, create it if missing
     * @return null if external files dir is unavailable
     */
    public static String findTopDir() {
        // Returns null when external storage is unavailable; each helper here checks for that
        // before using the path.
        File baseDir = AdvertSDKConfig.getContext().getExternalFilesDir(null);
        if (baseDir == null) {
            return null;
        }
        File dir = new File(baseDir.getAbsolutePath() + TOP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
    
    /**
     * get SD left space
     * @return available bytes, 0 on failure
     */
    public static long getAvailableSpace() {
        long result = 0;
        try {
            String dir = findTopDir();
            if (dir != null) {
                StatFs statFs = new StatFs(dir);
                // Free bytes are available blocks × block size in long, e.g. 1000 × 4096 =
                // 4096000; any exception leaves 0, so 0 means either full or unknown.
                long blockSize = statFs.getBlockSize();
                long blocks = statFs.getAvailableBlocks();
                result = blocks * blockSize;
            }
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * delete temp files
     */
    public static void clearTempFiles() {
        String dir = findTopDir();
        FilenameFilter tempFiles = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Only names starting with "temp_" are deleted; finished files stay.
                if (filename != null) {
                    return filename.startsWith(TEMP_FILE_FIRST_NAME);
                }
                return false;
            }
        };
        
        if (dir != null) {
            File sourceDir = new File(dir);
            File[] files = sourceDir.listFiles(tempFiles);
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
    }
    
    /**
     * create temp file ,before your work done ,DONT MOVE it
     * @param fileName
     * @return null if create fail
     * @throws Exception 
     */
    public static File createTempFile(String fileName) throws Exception {
        // "app.apk" becomes "temp_app.apk" in the top directory.
        return createFile(TEMP_FILE_FIRST_NAME + fileName);
    }
    
    /**
     * 
     * @param fileName
     * @return null if create fail 
     * @throws Exception 
     */
    public static File createFile(String fileName) throws Exception {
        String dir = findTopDir();
        if (dir != null && !TextUtils.isEmpty(fileName)) {
            File result = new File(dir + File.separator + fileName);
            // Names such as "../x" that resolve outside the top directory return null instead of
            // creating a file.
            if (!isInsideDir(new File(dir), result)) {
                return null;
            }
            // An existing file is returned as is, so earlier content is kept.
            if (!result.exists()) {
                result.createNewFile();
            }
            return result;
        }
        return null;
    }
    
    /**
     * delete existed file
     * @param path
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }
    
    /**
     * get existed file 
     * @param fileNamePart
     * @return  null if not exist
     */
    public static File[] containsFile(final String fileNamePart) {
        String dir = findTopDir();
        FilenameFilter tempFiles = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename != null) {
                    // Matches the part anywhere in the name but skips temp files; null when the
                    // directory is unavailable or the part is empty.
                    return filename.contains(fileNamePart) && !filename.startsWith(TEMP_FILE_FIRST_NAME);
                }
                return false;
            }
        };
        if (dir != null && !TextUtils.isEmpty(fileNamePart)) {
            File sourceDir = new File(dir);
            return sourceDir.listFiles(tempFiles);
        }
        return null;
    }
    
    /**
     * 
     * @param oldFile
     * @param toName
     * @return new path
     */
    public static String renameFile(File oldFile,String toName) {
        if (oldFile != null && oldFile.exists() && !TextUtils.isEmpty(toName)) {
            String newFileName = oldFile.getAbsolutePath();
            int start = newFileName.lastIndexOf(File.separator);
            // Replaces only the last path segment, e.g. ".../temp_app.apk" with "app.apk" gives
            // ".../app.apk" in the same folder.
            newFileName = newFileName.substring(0, start + 1) + toName;
            File newFile = new File(newFileName);
            try {
                if (!isInsideDir(oldFile.getAbsoluteFile().getParentFile(), newFile)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
            // If the target already exists the old file is left in place and the existing path is
            // returned.
            if (newFile.exists()) {
                return newFile.getAbsolutePath();
            }
            if (oldFile.renameTo(newFile)) {
                return newFile.getAbsolutePath();
            }
        }
        return null;
    }
    
    private static boolean isInsideDir(File dir, File file) throws IOException {
        if (dir == null || file == null) {
            return false;
        }
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/a/apks2" from matching base "/a/apks";
        // the directory path itself also fails the check.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    
}
