/*
 * Process-wide entry point for background music, built lazily as a singleton around one
 * MusicPlayController that is never replaced. The constructor subscribes once to the controller's
 * state and progress listeners and fans each event out to every observer in two observable lists.
 * Playing a track stores its URL in the controller and reopens the player with the application
 * context. resetPlayMusic clears the URL, stops playback and drops every observer, so observers
 * must register again afterwards.
 */
package com.melrilio.atcvideokit.bgm.play;

import android.content.Context;
import android.text.TextUtils;

public class MusicPlayManager {

    private static final String TAG = "MusicPlayManager";

    private static MusicPlayManager mInstance;

    private MusicPlayController mCurrentMusicPlayController;

    private MusicPlayStateObserverable mMusicPlayStateObserverable = new MusicPlayStateObserverable();

    private MusicProgressChangeObserverable mMusicProgressChangeObserverable = new MusicProgressChangeObserverable();

    /**
     * Only stored and returned here.
     */
    private String mLastCutMusicUrl;

    private MusicPlayManager() {
        mCurrentMusicPlayController = new MusicPlayController();
        // Registered once for the lifetime of the singleton. Every later player the controller
        // opens reports through this same path.
        mCurrentMusicPlayController.setOnPlayStateChangeListener(new MusicPlayController.OnMusicPlayStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState, String url) {
                mMusicPlayStateObserverable.notifyObserver(playState, url);
            }
        });
        mCurrentMusicPlayController.setOnProgressChangeListener(new MusicPlayController.OnProgressChangeListener() {
            @Override
            public void onProgressChange(String url, int position, int duration) {
                mMusicProgressChangeObserverable.notifyObserver(position, duration, url);
            }
        });
    }

    public static MusicPlayManager getInstance() {
        if (mInstance == null) {
            synchronized (MusicPlayManager.class) {
                if (mInstance == null) {
                    mInstance = new MusicPlayManager();
                }
            }
        }
        return mInstance;
    }

    public void playMusic(Context context, String url, boolean isLoop) {
        // A null context or empty URL is ignored, and any current playback keeps going.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        mCurrentMusicPlayController.setMusicUrl(url);
        // isLoop is handed on as the flag that decides whether the progress timer is cancelled on
        // completion.
        mCurrentMusicPlayController.openMusic(context.getApplicationContext(), isLoop);
    }

    public void resumeMusic() {
        mCurrentMusicPlayController.resume();
    }

    public void pauseMusic() {
        mCurrentMusicPlayController.pause();
    }

    public void stopMusic() {
        // Releases the player and timer but keeps the URL, so getCurrentPlayMusic still returns
        // it.
        mCurrentMusicPlayController.release();
    }

    public boolean isInReadyOrPlayingState() {
        return mCurrentMusicPlayController.isInReadyOrPlayingState();
    }

    public boolean isPlaying() {
        if (mCurrentMusicPlayController != null) {
            return mCurrentMusicPlayController.isPlaying();
        }
        return false;
    }

    public boolean isPaused() {
        if (mCurrentMusicPlayController != null) {
            return mCurrentMusicPlayController.isPaused();
        }
        return false;
    }

    public void seekTo(int time) {
        if (mCurrentMusicPlayController != null) {
            mCurrentMusicPlayController.seekTo(time);
        }
    }

    public MusicPlayController getCurrentMusicPlayController() {
        return mCurrentMusicPlayController;
    }

    public String getCurrentPlayMusic() {
        return mCurrentMusicPlayController.getMusicUrl();
    }

    public void setCurrentPlayMusic(String playMusic) {
        // Only changes the stored URL; nothing plays until openMusic runs.
        mCurrentMusicPlayController.setMusicUrl(playMusic);
    }

    public String getLastCutMusicUrl() {
        return mLastCutMusicUrl;
    }

    public void setLastCutMusicUrl(String lastCutMusicUrl) {
        mLastCutMusicUrl = lastCutMusicUrl;
    }

    /**
     * 重置音乐播放器到初始状态
     */
    public void resetPlayMusic() {
        if (mCurrentMusicPlayController != null) {
            mCurrentMusicPlayController.setMusicUrl(null);
        }
        // getInstance() returns this same object, so these calls act on this manager.
        MusicPlayManager.getInstance().stopMusic();
        MusicPlayManager.getInstance().unregisterPlayStateObserverAll();
        MusicPlayManager.getInstance().unregisterProgressChangeObserverAll();
    }

    /**
     * Registering the same observer twice has no effect.
     */
    public void registerPlayStateObserver(MusicPlayStateObserver observer) {
        if (mMusicPlayStateObserverable != null) {
            mMusicPlayStateObserverable.registerObserver(observer);
        }
    }

    public void unregisterPlayStateObserver(MusicPlayStateObserver observer) {
        if (mMusicPlayStateObserverable != null) {
            mMusicPlayStateObserverable.unregisterObserver(observer);
        }
    }

    public void unregisterPlayStateObserverAll() {
        if (mMusicPlayStateObserverable != null) {
            mMusicPlayStateObserverable.unregisterAll();
        }
    }

    public void registerProgressChangeObserver(MusicProgressChangeObserver observer) {
        if (mMusicProgressChangeObserverable != null) {
            mMusicProgressChangeObserverable.registerObserver(observer);
        }
    }

    public void unregisterProgressChangeObserver(MusicProgressChangeObserver observer) {
        if (mMusicProgressChangeObserverable != null) {
            mMusicProgressChangeObserverable.unregisterObserver(observer);
        }
    }

    public void unregisterProgressChangeObserverAll() {
        if (mMusicProgressChangeObserverable != null) {
            mMusicProgressChangeObserverable.unregisterAll();
        }
    }

}
