/* Stand-in for Umeng's share SDK (com.umeng.socialize), which no registry serves: only the members the app calls; WeChat sharing goes through the served WeChat open SDK. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An image to share, from a url, a resource or a bitmap; toBytes() loads and compresses it
 * (off the main thread for a url).
 */
public class UMImage extends UMediaObject {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context mContext;
    private final String mUrl;
    private final int mResId;
    private final Bitmap mBitmap;

    public UMImage(Context context, String url) {
        this(context, url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(context, null, resId, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, null, 0, bitmap);
    }

    private UMImage(Context context, String url, int resId, Bitmap bitmap) {
        mContext = context;
        mUrl = url;
        mResId = resId;
        mBitmap = bitmap;
    }

    public String toUrl() {
        return mUrl;
    }

    public Bitmap asBitmap() throws IOException {
        if (mBitmap != null) {
            return mBitmap;
        }
        if (mUrl != null) {
            InputStream in = new URL(mUrl).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        return mResId == 0 || mContext == null ? null : BitmapFactory.decodeResource(mContext.getResources(), mResId);
    }

    public byte[] toBytes() throws IOException {
        Bitmap bitmap = asBitmap();
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 90, out);
        return out.toByteArray();
    }
}
