/*
 * Holds a strong reference to the view for as long as the wrapper lives; ImageLoader makes a new
 * wrapper for each image it shows.
 */
package com.calbedor.advertsdk.common.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageAware over an ImageView.
 */
public class ImageViewAware implements ImageAware {

    private final ImageView imageView;

    public ImageViewAware(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public View getWrappedView() {
        return imageView;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        // Always reports success, since ImageView.setImageBitmap gives no result.
        return true;
    }
}
