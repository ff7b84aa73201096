/*
 * ImageLoader calls display on the main thread, after checking that the view still wants this
 * image.
 */
package com.calbedor.advertsdk.common.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.calbedor.advertsdk.common.universalimageloader.core.assist.LoadedFrom;
import com.calbedor.advertsdk.common.universalimageloader.core.imageaware.ImageAware;

/**
 * Puts a loaded bitmap into its view.
 */
public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
