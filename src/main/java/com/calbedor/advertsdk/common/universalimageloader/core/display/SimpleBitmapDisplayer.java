/*
 * Shows a loaded bitmap by passing it straight to the image target, unchanged and without
 * animation, whatever source it was loaded from.
 */
package com.calbedor.advertsdk.common.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.calbedor.advertsdk.common.universalimageloader.core.assist.LoadedFrom;
import com.calbedor.advertsdk.common.universalimageloader.core.imageaware.ImageAware;

public final class SimpleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
