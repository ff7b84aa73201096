/*
 * Wraps Glide's bitmap request builder in static overloads that differ in source (url or resource
 * id), destination (view, Target or listener) and placeholder. Each path first drops the call when
 * context or the destination is missing, then builds load(...).asBitmap() and ends with into(...),
 * which starts the request. The short overloads pass placeholder 0 down to the full ones. Circle
 * crops go through CircleTransform, which Glide applies before the bitmap reaches the view and
 * caches under its getId.
 */
package com.calbedor.ahkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images from urls into views, through Glide. A placeholder of 0 means none.
 */
public class ImageLoader {

    /** the outcome of a load whose bitmap the caller places itself */
    public interface ImageLoadingListener<T> {
        void onLoadingComplete(T response);

        /**
         * Called when Glide reports a failure; no cause is passed on.
         */
        void onLoadingFailed();
    }

    public static void display(Context context, String url, ImageView imageView) {
        display(context, url, 0, imageView);
    }

    public static void display(Context context, String url, int placeholder, ImageView imageView) {
        // A null context or view returns silently, and nothing is loaded.
        if (context == null || imageView == null) {
            return;
        }
        // asBitmap makes an animated GIF load as a still first frame.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (placeholder != 0) {
            // One resource covers both loading and failure; with 0, neither is set.
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    /** an image of the app's resources */
    public static void display(Context context, Integer resId, ImageView imageView) {
        if (context == null || imageView == null || resId == null) {
            return;
        }
        Glide.with(context).load(resId).asBitmap().into(imageView);
    }

    public static void display(Context context, String url, Target<Bitmap> target) {
        if (context == null || target == null) {
            return;
        }
        // The caller's Target decides the size and what happens to the bitmap; no placeholder is
        // set.
        Glide.with(context).load(url).asBitmap().into(target);
    }

    public static void display(Context context, String url, ImageView imageView, ImageLoadingListener<Bitmap> listener) {
        display(context, url, 0, imageView, listener);
    }

    /**
     * Loads the bitmap (at the view's size when it has one) and hands it to the listener; the
     * view shows the placeholder meanwhile.
     */
    public static void display(Context context, String url, int placeholder, ImageView imageView, final ImageLoadingListener<Bitmap> listener) {
        if (context == null) {
            return;
        }
        // The placeholder is set directly because the anonymous target below never touches the
        // view. The view is not updated on success or on failure; the listener has to place the
        // bitmap.
        if (imageView != null && placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // A width or height of 0 means the view is not laid out yet, and the original image size
        // is requested for that side. A view measured 200 by 0 asks for 200 wide at the original
        // height.
        int width = imageView != null && imageView.getWidth() > 0 ? imageView.getWidth() : Target.SIZE_ORIGINAL;
        int height = imageView != null && imageView.getHeight() > 0 ? imageView.getHeight() : Target.SIZE_ORIGINAL;
        // With a null listener the load still runs, but its outcome reaches no one.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (listener != null) {
                    listener.onLoadingComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadingFailed();
                }
            }
        });
    }

    public static void displayTransformCircle(Context context, String url, ImageView imageView) {
        displayTransformCircle(context, url, 0, imageView);
    }

    /** the image cropped to a circle (e.g. a head portrait) */
    public static void displayTransformCircle(Context context, String url, int placeholder, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // The transform runs on the decoded bitmap before it is cached, so the cached result is
        // already round.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap().transform(new CircleTransform(context));
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Crops the centred square of the shorter side: 300x200 gives size 200, x = 50 and y =
            // 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled ARGB_8888 bitmap of that size when Glide has one, and allocates
            // otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader maps the square one to one onto the canvas, so a circle of radius size/2
            // at its centre paints exactly the inscribed disc.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The cache key of the transformation. Every CircleTransform instance shares it, so a
            // result from any instance is reused.
            return "ImageLoader.CircleTransform";
        }
    }
}
