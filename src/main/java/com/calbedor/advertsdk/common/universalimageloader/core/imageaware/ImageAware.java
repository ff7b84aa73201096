/*
 * Lets displayers set a bitmap without knowing the view's concrete type.
 */
package com.calbedor.advertsdk.common.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A view that an image is loaded into.
 */
public interface ImageAware {
    View getWrappedView();

    boolean setImageBitmap(Bitmap bitmap);
}
