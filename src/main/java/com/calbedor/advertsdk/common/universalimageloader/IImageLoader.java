/*
 * cancelDisplayTask asks that a load still under way never reach the given view.
 */
package com.calbedor.advertsdk.common.universalimageloader;

import android.widget.ImageView;

/**
 * Loads images of the ads into their views; the app may hand in its own loader.
 */
public interface IImageLoader {
    void displayImage(String uri, ImageView imageView, IImageLoadingListener listener);

    void cancelDisplayTask(ImageView imageView);
}
