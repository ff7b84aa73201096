/*
 * Callers pass a view from getGifView back to setLocalGif along with a local file path; read
 * failures surface as IOException.
 */
package com.calbedor.advertsdk.common.gif;

import android.content.Context;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Makes the views that play GIF ads and loads local GIF files into them; the app may hand in its
 * own.
 */
public interface IGifManager {
    ImageView getGifView(Context context);

    void setLocalGif(ImageView imageView, String localPath) throws IOException;
}
