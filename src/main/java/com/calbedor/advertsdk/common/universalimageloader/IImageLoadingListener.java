/*
 * ImageLoader calls one of these on the main thread, and neither one once the view has been given
 * another uri.
 */
package com.calbedor.advertsdk.common.universalimageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when an image has been shown in its view, or could not be loaded.
 */
public interface IImageLoadingListener {
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view);
}
