/*
 * Declares the recording operations a recorder exposes: camera preview and teardown, beauty,
 * filter and speed settings, starting, pausing, resuming and stopping recording, and access to the
 * recorded parts. AHUGCRecord implements it by converting the kit's own config and result types to
 * and from the Tencent UGC SDK types.
 */
package com.melrilio.atcvideokit.record;

import android.graphics.Bitmap;

import com.melrilio.atcvideokit.view.AHCloudVideoView;
import com.tencent.ugc.TXUGCRecord;

public interface AHRecordAction {

    void setAspectRatio(int aspectRatio);

    void setSpecialRatio(float ratio);

    void setBeautyDepth(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddinessLevel);

    void setFilter(Bitmap image);

    void setVideoProcessListener(TXUGCRecord.VideoCustomProcessListener listener);

    void setRecordSpeed(int speed);

    int pauseRecord();

    int resumeRecord();

    boolean switchCamera(boolean front);

    boolean toggleTorch(boolean enable);

    void release();

    /**
     * Overload that takes explicit output paths for the video and for its cover image.
     */
    int startRecord(String videoRecordPath, String coverRecordPath);

    int startRecord();

    int stopRecord();

    void stopCameraPreview();

    int startCameraSimplePreview(ATCRecordCommon.AHUGCSimpleConfig config, AHCloudVideoView txCloudVideoView);

    int startCameraCustomPreview(ATCRecordCommon.AHUGCCustomConfig config, AHCloudVideoView txCloudVideoView);

    void setAHVideoRecordListener(ATCRecordCommon.AHVideoRecordListener listener);

    AHUGCPartsManager getAHPartsManager();
}
