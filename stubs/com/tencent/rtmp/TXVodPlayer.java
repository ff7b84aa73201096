/*
 * Stand-in for Tencent's LiteAV video SDK class of the same name (com.tencent.liteav:LiteAVSDK_Professional),
 * which ships only as native code that no JVM loads. The player is a decoder and renderer: this
 * stand-in decodes nothing and keeps only the play state, reporting the start of playback to the
 * listener on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private TXVodPlayConfig mConfig;
    private int mRenderMode;
    private String mUrl;
    private boolean mPlaying;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    /**
     * @return 0 when playback starts, -1 for an empty url
     */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mUrl = url;
        mPlaying = true;
        // Only this begin event is ever sent; no loading, end or network callback follows, as the
        // SDK would give.
        notifyEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    /**
     * clearLastFrame is ignored, since nothing is rendered.
     */
    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mUrl = null;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Size of the decoded video; nothing is decoded here.
     */
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    private void notifyEvent(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // Always an empty bundle, unlike the SDK.
                    mListener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
