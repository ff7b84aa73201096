/*
 * Drives one MusicMediaPlayer at a time for a URL set beforehand, and turns its playback into
 * periodic progress callbacks. openMusic() releases any earlier player, builds a new one and
 * creates it from mMusicUrl, so setMusicUrl must come first. The player's state changes start or
 * cancel a Timer that ticks every 200 ms. Each tick posts a message to a main-thread Handler,
 * which reads position and duration and calls the progress listener. State changes are then
 * forwarded to the state listener.
 */
package com.melrilio.atcvideokit.bgm.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayController {

    private static final String TAG = "MusicPlayController";

    private static final int MSG_UPDATE_PROGRESS = 100;

    private String mMusicUrl;

    private MusicMediaPlayer mMusicMediaPlayer;

    private Timer mProgressTimer;

    private TimerTask mProgressTimerTask;

    private OnProgressChangeListener mOnProgressChangeListener;

    private OnMusicPlayStateChangeListener mOnMusicPlayStateChangeListener;

    /**
     * Set on each open; MusicPlayManager passes its isLoop argument here.
     */
    private boolean mCancelTimerWhenComplete;

    /**
     * Bound to the main looper, so progress callbacks run on the main thread even though Timer
     * ticks come from a background thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_PROGRESS
                    && mOnProgressChangeListener != null) {
                if (mMusicMediaPlayer == null) {
                    return;
                }
                int position = mMusicMediaPlayer.getCurrentPosition();
                int duration = mMusicMediaPlayer.getDuration();
                // Clamps overshoot, so position 30210 with duration 30000 is reported as 30000.
                if (position > duration) {
                    position = duration;
                }
                // Skips ticks where the player returns 0, for example while buffering or after
                // completion, when MusicMediaPlayer is outside its playback states.
                if (position > 0 && duration > 0) {
                    mOnProgressChangeListener.onProgressChange(mMusicUrl,
                            position, duration);
                }
            }
        }
    };

    private void createMediaPlayer(Context context,
                                   boolean cancelTimerWhenComplete) {
        // An empty URL leaves any current player running untouched.
        if (TextUtils.isEmpty(mMusicUrl)) {
            return;
        }
        release();
        mCancelTimerWhenComplete = cancelTimerWhenComplete;
        mMusicMediaPlayer = new MusicMediaPlayer(context);

        mMusicMediaPlayer
                .setOnPlayStateChangedListener(new MusicMediaPlayer.OnPlayStateChangedListener() {

                    @Override
                    public void onPlayStateChanged(MediaPlayer mp,
                                                   int currentState, int targetState, String url) {
                        switch (currentState) {
                            // PLAYING arrives after prepare, after buffering ends and after a
                            // seek; each time the timer is rebuilt from scratch.
                            case MusicPlayState.STATE_PLAYING:
                                startProgressTimer();
                                break;
                            case MusicPlayState.STATE_PAUSED:
                                cancelProgressTimer();
                                break;
                            case MusicPlayState.STATE_ERROR:
                                cancelProgressTimer();
                                break;
                            // When the flag is false, the timer keeps ticking after completion,
                            // but each tick reads position 0 and sends nothing.
                            case MusicPlayState.STATE_PLAYBACK_COMPLETED:
                                if (mCancelTimerWhenComplete) {
                                    cancelProgressTimer();
                                }
                                break;
                            default:
                                break;
                        }
                        // Forwarded after the timer has been adjusted for the new state.
                        if (mOnMusicPlayStateChangeListener != null) {
                            mOnMusicPlayStateChangeListener
                                    .onPlayStateChanged(currentState, url);
                        }
                    }
                });
        mMusicMediaPlayer.create(mMusicUrl);
    }

    public String getMusicUrl() {
        return mMusicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.mMusicUrl = musicUrl;
    }

    public void openMusic(Context context, boolean cancelTimerWhenComplete) {
        createMediaPlayer(context, cancelTimerWhenComplete);
    }

    public void start() {
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.start();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (mMusicMediaPlayer != null) {
            // Pausing is skipped unless the player is actually playing.
            if (mMusicMediaPlayer.isPlaying()) {
                mMusicMediaPlayer.pause();
            }
        }
    }

    /**
     * The timer is cancelled only when a player existed to release.
     */
    public void release() {
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.release();
            mMusicMediaPlayer = null;
            cancelProgressTimer();
        }
    }

    public boolean isInReadyOrPlayingState() {
        if (mMusicMediaPlayer != null) {
            return mMusicMediaPlayer.isReadyOrPlayingSate();
        }
        return false;
    }

    public boolean isPlaying() {
        if (mMusicMediaPlayer != null) {
            return mMusicMediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPaused() {
        if (mMusicMediaPlayer != null) {
            return mMusicMediaPlayer.isPaused();
        }
        return false;
    }

    public void seekTo(int time) {
        if (mMusicMediaPlayer != null) {
            mMusicMediaPlayer.seekTo(time);
        }
    }

    public int getDuration() {
        if (mMusicMediaPlayer != null) {
            return mMusicMediaPlayer.getDuration();
        }
        return 0;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void setOnPlayStateChangeListener(
            OnMusicPlayStateChangeListener listener) {
        mOnMusicPlayStateChangeListener = listener;
    }

    /**
     * Cancels first, so at most one timer runs at a time. It fires immediately and then every 200
     * ms, about five ticks a second.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        mProgressTimer = new Timer();
        mProgressTimerTask = new ProgressTimerTask(this);
        mProgressTimer.schedule(mProgressTimerTask, 0, 200);
    }

    private void cancelProgressTimer() {
        // Also drops ticks already queued, so none are delivered after cancelling.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }

    interface OnProgressChangeListener {
        void onProgressChange(String url, int position, int duration);
    }

    interface OnMusicPlayStateChangeListener {
        void onPlayStateChanged(int playState, String url);
    }

    /**
     * Static and holding only a weak reference, so the timer thread does not keep the controller
     * reachable. Once the controller is collected, ticks do nothing.
     */
    private static class ProgressTimerTask extends TimerTask {
        private WeakReference<MusicPlayController> weakReference;

        public ProgressTimerTask(MusicPlayController media) {
            weakReference = new WeakReference<MusicPlayController>(media);
        }

        @Override
        public void run() {
            if (weakReference != null) {
                MusicPlayController media = weakReference.get();
                if (media != null) {
                    media.mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        }
    }
}
