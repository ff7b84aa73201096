/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. The recorder drives the camera, the
 * microphone and a video encoder, which are devices: this stand-in opens none of them; at the end
 * of a recording it writes an empty file at the video path, where the code reads the recording.
 * It keeps the recorder's state (preview, clips, their lengths measured by the clock, background
 * music range) and reports progress, clip and completion events to the listener on the main
 * thread, so that the recording screen can run.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

public class TXUGCRecord {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener mListener;
    private TXCloudVideoView mPreviewView;
    private boolean mPreviewing;
    private boolean mRecording;
    private int mMaxDuration;
    private long mPartStart;
    private String mVideoPath;
    private String mCoverPath;
    private String mBGMPath;
    private boolean mBGMPlaying;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            long progress = mPartsManager.getDuration() + currentPartDuration();
            if (mListener != null) {
                mListener.onRecordProgress(progress);
            }
            if (mMaxDuration > 0 && progress >= mMaxDuration) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXUGCRecord(Context context) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mListener = listener;
    }

    public TXUGCPartsManager getPartsManager() {
        return mPartsManager;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        return startPreview(config.maxDuration, view);
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        return startPreview(config.maxDuration, view);
    }

    private int startPreview(int maxDuration, TXCloudVideoView view) {
        mMaxDuration = maxDuration;
        mPreviewView = view;
        mPreviewing = true;
        return 0;
    }

    public void stopCameraPreview() {
        mPreviewing = false;
        mPreviewView = null;
    }

    /**
     * @return 0 on start, -1 while recording, -2 for an empty path, -4 before the preview runs
     */
    public int startRecord(String videoPath, String coverPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return -2;
        }
        if (!mPreviewing) {
            return -4;
        }
        if (mRecording) {
            return -1;
        }
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        startPart();
        return 0;
    }

    public int startRecord() {
        return startRecord(String.valueOf(System.currentTimeMillis()) + ".mp4", null);
    }

    public int pauseRecord() {
        if (!mRecording) {
            return -1;
        }
        endPart();
        notifyEvent(TXRecordCommon.EVT_ID_PAUSE);
        return 0;
    }

    public int resumeRecord() {
        if (!mPreviewing) {
            return -4;
        }
        if (mRecording) {
            return -1;
        }
        startPart();
        return 0;
    }

    public int stopRecord() {
        if (mRecording) {
            endPart();
        }
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        writeVideoFile();
        result.retCode = 0;
        result.descMsg = "";
        result.videoPath = mVideoPath;
        // Only echoed: no cover image is written at this path, though the SDK saves one there.
        result.coverPath = mCoverPath;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordComplete(result);
                }
            }
        });
        return 0;
    }

    /**
     * The recorded video: an empty file at the path the recording was started with.
     */
    private void writeVideoFile() {
        if (mVideoPath == null) {
            return;
        }
        try {
            new File(mVideoPath).createNewFile();
        } catch (IOException ignored) {
        }
    }

    private void startPart() {
        mRecording = true;
        mPartStart = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL_MS);
    }

    private void endPart() {
        int duration = (int) currentPartDuration();
        mRecording = false;
        mHandler.removeCallbacks(mProgressTask);
        // No file is written per clip; the path is just the video path plus the clip's index, so
        // a.mp4 gives a.mp4.0, then a.mp4.1.
        mPartsManager.addClipInfo(new PartInfo(mVideoPath + "." + mPartsManager.getPartsPathList().size(), duration));
    }

    private long currentPartDuration() {
        return mRecording ? SystemClock.elapsedRealtime() - mPartStart : 0;
    }

    private void notifyEvent(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecordEvent(event, new Bundle());
                }
            }
        });
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mRecording = false;
        mPreviewing = false;
        mListener = null;
    }

    // ---- background music: no audio mixer, only its state ----

    /**
     * @return the music length in ms, unknown (0) here
     */
    public int setBGM(String path) {
        mBGMPath = path;
        return 0;
    }

    public boolean playBGMFromTime(int startTime, int endTime) {
        // Start and end are ignored and no sound plays; the result only says whether a path was
        // set.
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean pauseBGM() {
        mBGMPlaying = false;
        return true;
    }

    public boolean resumeBGM() {
        mBGMPlaying = mBGMPath != null;
        return mBGMPlaying;
    }

    public boolean stopBGM() {
        mBGMPlaying = false;
        return true;
    }

    public boolean setBGMVolume(float volume) {
        return true;
    }

    public void setMute(boolean mute) {
    }

    // ---- camera and image processing: no camera here ----

    public boolean switchCamera(boolean front) {
        // No camera switches and the flag is dropped; the result only tells whether the preview
        // runs.
        return mPreviewing;
    }

    public boolean toggleTorch(boolean enable) {
        // Likewise no torch: the result only mirrors the preview state.
        return mPreviewing;
    }

    /**
     * @return 0: the stand-in camera has no zoom
     */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int zoom) {
        return false;
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void setRecordSpeed(int speed) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setBeautyDepth(int style, int beautyLevel, int whiteningLevel, int ruddinessLevel) {
    }

    public void setFilter(Bitmap image) {
    }

    public void setFaceScaleLevel(int level) {
    }

    public void setEyeScaleLevel(int level) {
    }

    public void setFaceShortLevel(int level) {
    }

    public void setFaceVLevel(int level) {
    }

    public void setChinLevel(int level) {
    }

    public void setNoseSlimLevel(int level) {
    }

    public boolean setGreenScreenFile(String path, boolean isLoop) {
        // Always false: no green-screen file is loaded.
        return false;
    }

    public void setMotionTmpl(String path) {
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    /**
     * Hook for custom processing of camera frames; no frames exist here.
     */
    public interface VideoCustomProcessListener {
    }
}
