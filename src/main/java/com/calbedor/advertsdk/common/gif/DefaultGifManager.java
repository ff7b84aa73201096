/*
 * Provides GIF support for ads. getGifView creates an AHGifImageView when given a non-null
 * context. setLocalGif decodes a GIF file at a local path into a GifDrawable and shows it in the
 * given view; a null view or empty path does nothing.
 */
package com.calbedor.advertsdk.common.gif;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calbedor.ahgif.AHGifImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF 的默认实现类 <br>
 */
public class DefaultGifManager implements IGifManager {

	@Override
	public ImageView getGifView(Context context) {

		if (context == null) {
			return null;
		}

		return new AHGifImageView(context);
	}

	@Override
	public void setLocalGif(ImageView imageView, String localPath) throws IOException {

		if (imageView == null || TextUtils.isEmpty(localPath)) {
			return;
		}

		GifDrawable gifDrawable = new GifDrawable(localPath);
		// A loop count of 1 plays the animation once instead of repeating it.
		gifDrawable.setLoopCount(1);
		imageView.setImageDrawable(gifDrawable);
	}
}
