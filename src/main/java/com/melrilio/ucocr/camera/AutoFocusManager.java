/*
 * Keeps the camera refocusing in a loop. start() asks for one autofocus, and onAutoFocus() posts
 * the next start() to the main looper two seconds later. stop() ends the loop, clears anything
 * pending and cancels a focus that is still running. The synchronized flags mStopped and mFocusing
 * allow at most one focus request at a time, and stop nothing from being scheduled after stop().
 */
package com.melrilio.ucocr.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * 自动对焦：对焦完成后隔一段时间再次对焦，直到 stop
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera mCamera;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStopped;
    private boolean mFocusing;

    private final Runnable mFocusTask = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public AutoFocusManager(Camera camera) {
        mCamera = camera;
        start();
    }

    private synchronized void start() {
        // Guards against a second request while one is running, and against restarting after
        // stop().
        if (mStopped || mFocusing) {
            return;
        }
        try {
            mCamera.autoFocus(this);
            mFocusing = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // If autoFocus throws, the same two-second retry is scheduled, so the loop keeps going
            // instead of dying.
            mHandler.postDelayed(mFocusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        mFocusing = false;
        if (!mStopped) {
            mHandler.postDelayed(mFocusTask, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        mStopped = true;
        mHandler.removeCallbacks(mFocusTask);
        if (mFocusing) {
            try {
                mCamera.cancelAutoFocus();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mFocusing = false;
        }
    }
}
