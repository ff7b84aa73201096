/*
 * Turns bitmaps into Base64 text and files, draws views into bitmaps, and decodes pictures scaled
 * to a size cap. The saveBitmap overloads and saveBitmapToGalley all end in the four-argument
 * saveBitmap, which checks the target and writes the file; notifyAlbum then asks the media scanner
 * to index the saved file. Methods without a Context parameter take it from ContextProvider.
 */
package com.melrilio.atclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.melrilio.atclibrary.provider.ContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps to and from files, views and Base64; saving into the photo album.
 */
public class BitmapUtil {

    /** the picture of the file at path; null when it isn't one */
    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** JPEG of the bitmap in Base64 (no line breaks); null for no bitmap */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG detail; NO_WRAP keeps the Base64 text on one line so it
        // can sit in a JSON field or header.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** draws the view, at its current size, into a new bitmap */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that has never been laid out reports 0 by 0, so it is measured with UNSPECIFIED
        // specs and laid out at the size it asks for; if it still measures 0 on a side,
        // createBitmap throws IllegalArgumentException.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The picture behind the uri, scaled down (by powers of two, then exactly) so that neither
     * side exceeds maxSize px; null when it can't be read.
     */
    public static Bitmap maxWHBitmap(Uri uri, int maxSize) {
        Context context = ContextProvider.getContext();
        try {
            // First pass decodes only the bounds (outWidth, outHeight) without allocating pixels,
            // to pick a sample size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // Doubles the sample while halving once more still leaves the long side at least
            // maxSize. Example: 4000x3000 with maxSize 1000 goes 1→2 (4000/2=2000), 2→4
            // (4000/4=1000), then stops at 4000/8=500. Unreadable bounds are -1, so sample stays
            // 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            // The sampled size can still be over the cap (e.g. 3000 px with maxSize 1000 samples
            // by 2 to 1500), so an exact scale of 1000/1500 brings the long side to 1000, keeping
            // the aspect ratio.
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > maxSize) {
                float scale = (float) maxSize / longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can hand back the same bitmap; only a replaced original is
                // recycled.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** saves the bitmap as JPEG to dirPath/fileName, replacing an existing file when overwrite */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName, boolean overwrite) {
        if (bitmap == null || dirPath == null || fileName == null) {
            return false;
        }
        File dir = new File(dirPath);
        // A directory that already exists or can be created passes; a failed mkdirs stops the
        // save.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        if (file.exists() && !overwrite) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the name, not the method's note: "a.PNG" is written as PNG, every
            // other name as JPEG; quality 100 matters only for JPEG.
            bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on every path, including after an IOException.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** saveBitmap, then, when updateToAlbum, tells the album about the new picture */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName, boolean overwrite, boolean updateToAlbum) {
        boolean saved = saveBitmap(bitmap, dirPath, fileName, overwrite);
        if (saved && updateToAlbum) {
            // The album is told only after a successful save; the file is rebuilt from the same
            // dirPath and fileName.
            notifyAlbum(ContextProvider.getContext(), new File(dirPath, fileName));
        }
        return saved;
    }

    /** saves the bitmap to dirPath/fileName; notifyAlbum makes it show in the photo album */
    public static boolean saveBitmapToGalley(Context context, Bitmap bitmap, String dirPath, String fileName, boolean notifyAlbum) {
        // Always overwrites, so a repeated name replaces the earlier picture.
        boolean saved = saveBitmap(bitmap, dirPath, fileName, true);
        if (saved && notifyAlbum) {
            notifyAlbum(context, new File(dirPath, fileName));
        }
        return saved;
    }

    /** saves the bitmap into the pictures folder under a time-stamped name */
    public static boolean saveBitmapToGalley(Bitmap bitmap, boolean notifyAlbum) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond collide and the second overwrites the first.
        return saveBitmapToGalley(ContextProvider.getContext(), bitmap, dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg", notifyAlbum);
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the file so the gallery picks it up; with no
     * context nothing is sent.
     */
    private static void notifyAlbum(Context context, File file) {
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
