/*
 * Each image is written first to a temporary file in the same folder and then renamed to a name
 * derived from its uri. The final name therefore appears only once the whole stream has been
 * written.
 */
package com.calbedor.advertsdk.common.universalimageloader.cache.disc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache in one folder; each file is named after the hash of its uri.
 */
public class FileDiskCache implements DiskCache {

    private final File cacheDir;

    public FileDiskCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    public File get(String imageUri) {
        // Example: "ab" has hashCode 3105 and length 2, giving the name "3105_2"; a negative hash
        // keeps its minus sign.
        return new File(cacheDir, String.valueOf(imageUri.hashCode()) + "_" + imageUri.length());
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return false;
        }
        File target = get(imageUri);
        File tmp = File.createTempFile(target.getName(), ".tmp", cacheDir);
        OutputStream os = new FileOutputStream(tmp);
        boolean saved = false;
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = imageStream.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            // Closed before renaming so all bytes are written first; the second close in finally
            // does nothing on an already closed FileOutputStream.
            os.close();
            saved = tmp.renameTo(target);
        } finally {
            os.close();
            // Each save has its own temp file, so one that was not renamed is removed here.
            if (!saved) {
                tmp.delete();
            }
        }
        return saved;
    }
}
