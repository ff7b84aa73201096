/*
 * getInstance gives one process-wide object: its three-thread pool fetches images and the main
 * thread shows them. displayImage records the wanted uri for each view in pending, and a worker
 * finds or downloads the file and decodes it. deliver then posts the result back, where it is
 * shown only if pending still maps the view to that uri. The disk cache is made once, by init or
 * lazily from AdvertSDKConfig's context.
 */
package com.calbedor.advertsdk.common.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.calbedor.advertsdk.common.universalimageloader.IImageLoadingListener;
import com.calbedor.advertsdk.common.universalimageloader.cache.disc.DiskCache;
import com.calbedor.advertsdk.common.universalimageloader.cache.disc.FileDiskCache;
import com.calbedor.advertsdk.common.universalimageloader.core.assist.LoadedFrom;
import com.calbedor.advertsdk.common.universalimageloader.core.display.BitmapDisplayer;
import com.calbedor.advertsdk.common.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.calbedor.advertsdk.common.universalimageloader.core.imageaware.ImageViewAware;
import com.calbedor.advertsdk.common.universalimageloader.utils.DiskCacheUtils;
import com.calbedor.advertsdk.common.universalimageloader.utils.StorageUtils;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews: "file://" uris are decoded from the file, http(s) uris are
 * downloaded once into the disk cache and decoded from there. A view shows only the last uri
 * asked for it. The disk cache lives in the cache folder of the context given to init, or of
 * AdvertSDKConfig's context.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are gone drop out without explicit removal. Every access holds the
     * map's own lock, because callers and the main thread both use it.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private final BitmapDisplayer displayer = new SimpleBitmapDisplayer();
    /**
     * Written once under init's lock and read without it in getDiskCache, hence volatile.
     */
    private volatile DiskCache diskCache;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    protected ImageLoader() {
    }

    /**
     * Sets the context whose cache folder holds the downloaded images; later calls do nothing.
     */
    public synchronized void init(Context context) {
        // The first non-null context wins; a null context leaves the cache unset so that a later
        // call can still set it.
        if (diskCache == null && context != null) {
            diskCache = new FileDiskCache(new File(StorageUtils.getCacheDirectory(context), "advert_images"));
        }
    }

    public DiskCache getDiskCache() {
        if (diskCache == null) {
            // Fallback for when init was never called; if that context is null too, diskCache
            // stays null.
            init(AdvertSDKConfig.getContext());
        }
        return diskCache;
    }

    public void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null);
    }

    public void displayImage(final String uri, final ImageView imageView, final IImageLoadingListener listener) {
        if (uri == null || imageView == null) {
            return;
        }
        synchronized (pending) {
            // Replaces any earlier uri for this view, so the older task's result is dropped later
            // in deliver.
            pending.put(imageView, uri);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LoadedFrom from = LoadedFrom.DISC_CACHE;
                Bitmap bitmap = null;
                try {
                    File file;
                    if (uri.startsWith("file://")) {
                        file = new File(uri.substring("file://".length()));
                    } else {
                        DiskCache cache = getDiskCache();
                        file = DiskCacheUtils.findInCache(uri, cache);
                        // Only a cache miss goes to the network; a hit is decoded straight from
                        // its file.
                        if (file == null) {
                            from = LoadedFrom.NETWORK;
                            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(20000);
                            // HttpURLConnection throws here on error statuses such as 404, which
                            // ends in the catch block as a failed load.
                            InputStream is = connection.getInputStream();
                            try {
                                cache.save(uri, is);
                            } finally {
                                is.close();
                                connection.disconnect();
                            }
                            // Looked up again instead of trusting save, since save can return
                            // false and leave no file behind.
                            file = DiskCacheUtils.findInCache(uri, cache);
                        }
                    }
                    if (file != null) {
                        // decodeFile returns null for a file that is not a decodable image, and
                        // that is reported as a failure.
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                deliver(uri, imageView, bitmap, from, listener);
            }
        });
    }

    private void deliver(final String uri, final ImageView imageView, final Bitmap bitmap,
                         final LoadedFrom from, final IImageLoadingListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // Worked case: two requests for uri A on one view. The first delivery removes
                    // the entry, so the second finds null and is dropped; a cancelled view is
                    // dropped the same way.
                    if (!uri.equals(pending.get(imageView))) {
                        return;
                    }
                    pending.remove(imageView);
                }
                if (bitmap == null) {
                    if (listener != null) {
                        listener.onLoadingFailed(uri, imageView);
                    }
                    return;
                }
                displayer.display(bitmap, new ImageViewAware(imageView), from);
                if (listener != null) {
                    listener.onLoadingComplete(uri, imageView, bitmap);
                }
            }
        });
    }

    public void cancelDisplayTask(ImageView imageView) {
        synchronized (pending) {
            // Only the pending entry is removed. A running download still finishes and fills the
            // disk cache, but its result is not shown.
            pending.remove(imageView);
        }
    }
}
