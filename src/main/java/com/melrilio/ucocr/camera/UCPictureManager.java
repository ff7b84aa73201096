/*
 * Handles the camera's picture callback. It passes the raw JPEG bytes to the listener at once,
 * then on a new thread decodes them, turns landscape images to portrait and crops them to the
 * focus frame. The frame is scaled from screen to image pixels, and the result is written as a
 * JPEG at quality 90. The outcome comes back on the main thread through onPictureSaveFinished,
 * with the path and a success flag. The screen size for cropping comes from the manager given to
 * setCameraManger; without it, the picture is saved uncropped.
 */
package com.melrilio.ucocr.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.melrilio.atclibrary.file.FilePathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：保存照片（按竖屏旋转，有取景框时裁剪到取景框），保存完回调
 */
public class UCPictureManager implements Camera.ShutterCallback, Camera.PictureCallback {

    private UCCameraManager mCameraManager;
    private PictureCallback mPictureCallback;
    private Rect mFocusFrameRect;
    private String mSavePath;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface PictureCallback {
        void onPictureTaken(UCPictureManager manager, byte[] data, Camera camera);

        void onPictureSaveFinished(UCPictureManager manager, String picSavePath, boolean success);
    }

    public void setCameraManger(UCCameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    public void setPictureCallback(PictureCallback pictureCallback) {
        mPictureCallback = pictureCallback;
    }

    /**
     * 取景框在屏幕上的位置，照片按它裁剪
     */
    public void setFocusFrameRect(Rect focusFrameRect) {
        mFocusFrameRect = focusFrameRect;
    }

    /**
     * 照片保存路径（文件）；不设置时每次拍照存一个新文件
     */
    public void setSaveDir(String savePath) {
        mSavePath = savePath;
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        if (mPictureCallback != null) {
            mPictureCallback.onPictureTaken(this, data, camera);
        }
        // Read on the callback thread before the worker starts. A missing manager or camera gives
        // null, which turns cropping off.
        final Point screenSize = mCameraManager != null && mCameraManager.getUCCamera() != null
                ? mCameraManager.getUCCamera().getScreenSize() : null;
        // When mSavePath is set, every shot overwrites that same file. The default name uses the
        // current millisecond.
        final String path = mSavePath != null ? mSavePath
                : new File(FilePathUtil.getFilePath("root_data", "image"), "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = savePicture(data, screenSize, path);
                // Posted to the main looper, so onPictureSaveFinished always runs on the main
                // thread whatever thread did the saving.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPictureCallback != null) {
                            mPictureCallback.onPictureSaveFinished(UCPictureManager.this, path, success);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean savePicture(byte[] data, Point screenSize, String path) {
        if (data == null) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Bytes that will not decode count as a failed save instead of throwing.
        if (bitmap == null) {
            return false;
        }
        // The preview is shown turned by 90 degrees, so the picture is turned the same way.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Cropping happens after rotation, so the frame is matched against a portrait image, the
        // same orientation as the screen.
        Rect crop = getCropRect(bitmap.getWidth(), bitmap.getHeight(), screenSize);
        if (crop != null) {
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
        File file = new File(path);
        // Missing folders are created, and a failure here is not checked. If the folder still does
        // not exist, FileOutputStream throws an IOException and the save returns false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result of compress is the method's result. The stream is closed in finally
            // either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The frame rect is in screen pixels; it is scaled to the picture and kept inside it.
     */
    private Rect getCropRect(int width, int height, Point screenSize) {
        if (mFocusFrameRect == null || mFocusFrameRect.isEmpty() || screenSize == null || screenSize.x <= 0 || screenSize.y <= 0) {
            return null;
        }
        // Example: with a 1080x1920 screen and a 2160x3840 image, both scales are 2, so a frame of
        // (100, 400, 980, 1000) becomes (200, 800, 1960, 2000).
        float scaleX = (float) width / screenSize.x;
        float scaleY = (float) height / screenSize.y;
        Rect rect = new Rect((int) (mFocusFrameRect.left * scaleX), (int) (mFocusFrameRect.top * scaleY),
                (int) (mFocusFrameRect.right * scaleX), (int) (mFocusFrameRect.bottom * scaleY));
        // A rect that sticks out past the image is clipped to it. One wholly outside the image
        // gives null, so the full picture is saved.
        if (!rect.intersect(0, 0, width, height) || rect.isEmpty()) {
            return null;
        }
        return rect;
    }
}
