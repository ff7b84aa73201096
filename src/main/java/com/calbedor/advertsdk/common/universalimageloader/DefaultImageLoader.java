/*
 * Thin adapter: both interface methods go straight to the process-wide ImageLoader.
 */
package com.calbedor.advertsdk.common.universalimageloader;

import android.content.Context;
import android.widget.ImageView;

import com.calbedor.advertsdk.common.universalimageloader.core.ImageLoader;

/**
 * The SDK's own loader, used when the app hands in none: the shared ImageLoader with its disk
 * cache in the context's cache folder.
 */
public class DefaultImageLoader implements IImageLoader {

    /**
     * getInstance returns one shared object, so every DefaultImageLoader drives the same pool,
     * cache and pending map.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public DefaultImageLoader(Context context) {
        // Only the first non-null context takes effect; ImageLoader.init ignores later calls.
        imageLoader.init(context);
    }

    @Override
    public void displayImage(String uri, ImageView imageView, IImageLoadingListener listener) {
        imageLoader.displayImage(uri, imageView, listener);
    }

    @Override
    public void cancelDisplayTask(ImageView imageView) {
        imageLoader.cancelDisplayTask(imageView);
    }
}
