/*
 * A lazily created singleton that shrinks image files for upload. batchCompression runs compress
 * on each path, in order, on one new thread, then posts the resulting paths to the main thread
 * through a Handler on the main Looper, so the callback can touch views. compress first reads only
 * the image bounds and picks a power-of-two sample size. It then decodes, scales and optionally
 * rotates through a single Matrix, and writes a JPEG into the user's upload folder, or into the
 * temp folder when there is no user folder.
 */
package com.melrilio.autotradercloud.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.melrilio.autotradercloud.user.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures before upload: each one is scaled so that its longer side is at most the
 * given size and saved as a JPEG in the user's upload folder.
 */
public class ImageManager {
    /** The user's folder of pictures made for upload (under the user's file folder). */
    public static final String UPLOAD_PIC_TMP = "upload_pic_tmp";
    /** Longer side of an uploaded picture, in px. */
    public static final int IMAGE_MAX_SIZE = 1280;
    /** JPEG quality of an uploaded picture. */
    public static final int IMAGE_QUALITY = 85;

    /**
     * volatile, together with the double check in getInstance, ensures other threads see a fully
     * built instance and that only one is ever created.
     */
    private static volatile ImageManager sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnBatchCompressionInterface {
        /**
         * @param fileNames the paths of the shrunk pictures, in the order of the given ones
         */
        void onSucceed(List<String> fileNames);
    }

    public static ImageManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shrinks the pictures on a background thread and hands their new paths to the callback on
     * the main thread. A picture that can't be read keeps its own path.
     *
     * @param isRotate whether a picture is turned upright as its EXIF orientation says
     */
    public void batchCompression(final List<String> paths, final int maxSize, final int quality, final boolean isRotate,
                                 final OnBatchCompressionInterface callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                // A null list gives an empty result, which is still delivered to the callback.
                if (paths != null) {
                    for (String path : paths) {
                        String out = compress(path, maxSize, quality, isRotate);
                        // A picture that fails keeps its own path, so the result has exactly one
                        // entry per input, in input order.
                        result.add(out != null ? out : path);
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSucceed(result);
                        }
                    }
                });
            }
        }, "ImageManager").start();
    }

    /**
     * @return the path of the shrunk picture, or null when it can't be read or written
     */
    public String compress(String path, int maxSize, int quality, boolean isRotate) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read and no pixels are allocated, so even
        // a very large picture costs little memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is not a decodable image leaves no positive size, and the method returns
        // null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while a further halving would still leave the longer side at least
        // maxSize. For a longer side of 4000 and a maxSize of 1280: 4000/2 = 2000 ≥ 1280 gives a
        // sample of 2, then 4000/4 = 1000 stops the loop. The decode is about 2000 px, and the
        // matrix then scales it by 0.64 to 1280. A maxSize of 0 or less skips both steps.
        while (maxSize > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int bitmapLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // The scale is applied only when the decoded picture is still too large, so a smaller
        // picture is never enlarged.
        if (maxSize > 0 && bitmapLonger > maxSize) {
            float scale = (float) maxSize / bitmapLonger;
            matrix.postScale(scale, scale);
        }
        if (isRotate) {
            int degree = readDegree(path);
            if (degree != 0) {
                matrix.postRotate(degree);
            }
        }
        // An identity matrix means neither scaling nor rotation is needed, so no second bitmap is
        // made.
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same bitmap; the old one is recycled only when a new one
            // was made.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        File dir = getOutputDir();
        // If the folder can neither be found nor created, the bitmap is freed and the picture
        // counts as failed.
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return null;
        }
        // The file name joins the current milliseconds with the hash code of the source file name.
        File outFile = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().hashCode() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return outFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block frees the bitmap and closes the stream on every path, including
            // after the successful return.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File getOutputDir() {
        File userFile = UserModel.getUserFile();
        if (userFile == null) {
            // Without a user folder, the pictures go under the JVM's temp folder.
            return new File(System.getProperty("java.io.tmpdir"), UPLOAD_PIC_TMP);
        }
        return new File(userFile, UPLOAD_PIC_TMP);
    }

    private static int readDegree(String path) {
        try {
            // A missing tag counts as normal. Mirrored orientations also map to 0, so only the
            // three plain rotations turn the picture.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // EXIF that cannot be read means no rotation, not a failure.
            return 0;
        }
    }
}
