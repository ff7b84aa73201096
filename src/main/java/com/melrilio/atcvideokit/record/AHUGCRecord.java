/*
 * Adapts the Tencent UGC recorder to the kit's AHRecordAction interface as a process-wide
 * singleton. The preview methods copy the kit's config objects field by field into SDK configs and
 * pass them to the inherited SDK overloads. Recording callbacks go the other way, through an
 * internal SDK listener that relays events, progress and a converted result to the kit listener
 * set by setAHVideoRecordListener. The parts manager is wrapped lazily, so every call returns the
 * same wrapper.
 */
package com.melrilio.atcvideokit.record;

import android.content.Context;
import android.os.Bundle;

import com.melrilio.atcvideokit.view.AHCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

public class AHUGCRecord extends TXUGCRecord implements AHRecordAction {

    private static AHUGCRecord instance;
    private ATCRecordCommon.AHVideoRecordListener mAHVideoRecordListener;
    private AHUGCPartsManager mAHUGCPartsManager;

    protected AHUGCRecord(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public int startCameraSimplePreview(ATCRecordCommon.AHUGCSimpleConfig config, AHCloudVideoView txCloudVideoView) {
        TXRecordCommon.TXUGCSimpleConfig txugcSimpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        txugcSimpleConfig.videoQuality = config.videoQuality;
        txugcSimpleConfig.minDuration = config.minDuration;
        txugcSimpleConfig.maxDuration = config.maxDuration;
        txugcSimpleConfig.isFront = config.isFront;
        txugcSimpleConfig.needEdit = config.needEdit;
        // This call resolves to the inherited overload that takes the SDK config type, not back to
        // this method.
        return startCameraSimplePreview(txugcSimpleConfig, txCloudVideoView);
    }

    /**
     * Synchronized so that concurrent first calls create only one recorder. The context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public synchronized static AHUGCRecord getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new AHUGCRecord(applicationContext);
        }
        return instance;
    }

    @Override
    public int startCameraCustomPreview(ATCRecordCommon.AHUGCCustomConfig config, AHCloudVideoView txCloudVideoView) {
        TXRecordCommon.TXUGCCustomConfig txugcCustomConfig = new TXRecordCommon.TXUGCCustomConfig();
        txugcCustomConfig.videoResolution = config.videoResolution;
        txugcCustomConfig.minDuration = config.minDuration;
        txugcCustomConfig.maxDuration = config.maxDuration;
        txugcCustomConfig.videoBitrate = config.videoBitrate;
        txugcCustomConfig.videoGop = config.videoGop;
        txugcCustomConfig.videoFps = config.videoFps;
        txugcCustomConfig.isFront = config.isFront;
        txugcCustomConfig.needEdit = config.needEdit;
        return startCameraCustomPreview(txugcCustomConfig, txCloudVideoView);
    }

    @Override
    public void setAHVideoRecordListener(ATCRecordCommon.AHVideoRecordListener listener) {
        this.mAHVideoRecordListener = listener;
        // The same internal adapter is registered every time. Passing null leaves the adapter
        // registered but makes it drop every callback.
        setVideoRecordListener(mITXVideoRecordListener);
    }

    @Override
    public AHUGCPartsManager getAHPartsManager() {
        // Created once around the SDK parts manager returned at that moment; later calls reuse the
        // same wrapper.
        if (mAHUGCPartsManager == null) {
            mAHUGCPartsManager = new AHUGCPartsManager(getPartsManager());
        }
        return mAHUGCPartsManager;
    }

    /**
     * Initialized as part of each instance, so it already exists before setAHVideoRecordListener
     * can register it.
     */
    private TXRecordCommon.ITXVideoRecordListener mITXVideoRecordListener = new TXRecordCommon.ITXVideoRecordListener() {
        @Override
        public void onRecordEvent(int event, Bundle param) {
            if (mAHVideoRecordListener != null) {
                mAHVideoRecordListener.onRecordEvent(event, param);
            }
        }

        @Override
        public void onRecordProgress(long milliSecond) {
            if (mAHVideoRecordListener != null) {
                mAHVideoRecordListener.onRecordProgress(milliSecond);
            }
        }

        @Override
        public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
            if (mAHVideoRecordListener != null) {
                // The SDK result is copied field by field into the kit's own type, so listeners
                // receive no SDK result class.
                ATCRecordCommon.AHRecordResult recordResult = new ATCRecordCommon.AHRecordResult();
                recordResult.coverPath = result.coverPath;
                recordResult.descMsg = result.descMsg;
                recordResult.retCode = result.retCode;
                recordResult.videoPath = result.videoPath;
                mAHVideoRecordListener.onRecordComplete(recordResult);
            }
        }
    };
}
