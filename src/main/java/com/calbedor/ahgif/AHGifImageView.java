/*
 * Thin subclass of GifImageView that only forwards the three standard View constructors, so it can
 * be built in code or inflated from XML with or without a default style.
 */
package com.calbedor.ahgif;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * ImageView that plays GIF drawables (android-gif-drawable's GifImageView).
 */
public class AHGifImageView extends GifImageView {

    public AHGifImageView(Context context) {
        super(context);
    }

    public AHGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AHGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
