/*
 * Extracts every entry of a zip file into a target folder, recreating its subfolders and streaming
 * each file through one shared 8 KB buffer. Entries are handled in archive order, and an
 * IOException stops the extraction but leaves files already written in place.
 */
package com.melrilio.atclibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives (offline web packages).
 */
public class ZipFileUtil {

    /** unpacks the zip at zipPath into outDir, keeping its folders */
    public static void UnZipFolder(String zipPath, String outDir) throws IOException {
        File out = new File(outDir);
        // The trailing separator makes the prefix test match only paths inside the folder. For
        // /data/pkg, an entry resolving to /data/pkg2/a does not start with /data/pkg/ and is
        // rejected.
        String outCanonical = out.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(out, entry.getName());
                if (!file.getCanonicalPath().startsWith(outCanonical)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created even when the archive has no directory entry for
                // them.
                file.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(file);
                try {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zin.close();
        }
    }
}
