package com.calbedor.advertsdk.common.universalimageloader.cache.disc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of loaded images, one per uri.
 */
public interface DiskCache {
    /**
     * The file that holds the image of the uri; it may not exist yet.
     */
    File get(String imageUri);

    /**
     * Stores the stream as the image of the uri and closes nothing.
     */
    boolean save(String imageUri, InputStream imageStream) throws IOException;
}
