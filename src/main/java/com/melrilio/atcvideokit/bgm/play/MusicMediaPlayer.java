/*
 * Wraps one Android MediaPlayer for background music and reports its lifecycle as MusicPlayState
 * integers. create() builds the player for a path, routes its error, completion, prepared and info
 * callbacks into a private current state, and prepares it asynchronously; once prepared, it starts
 * itself. Each real change of state goes through setCurrentState to the single
 * OnPlayStateChangedListener, along with the player, the target state and the URL. start() takes
 * audio focus and pause() and release() give it up, and losing focus pauses playback.
 * MusicPlayController builds a new instance for each track and calls create() once on it.
 */
package com.melrilio.atcvideokit.bgm.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.calbedor.commontools.android.NetUtils;
import com.melrilio.atcvideokit.bgm.BGMUtils;

import java.io.IOException;

public class MusicMediaPlayer {
    private final String TAG = MusicMediaPlayer.class.getSimpleName();

    private String mUrl;
    private MediaPlayer mMediaPlayer;
    /**
     * Changed only through setCurrentState, which notifies the listener only when the value
     * actually differs.
     */
    private int currentState = MusicPlayState.STATE_IDLE;
    private int targetState = MusicPlayState.STATE_IDLE;
    /**
     * Read only inside create(), so setLooping must be called before create() to affect the
     * player.
     */
    private boolean mLooping;
    private Context mAppContext;
    private AudioManager mAudioManager;

    public MusicMediaPlayer(Context mContext) {
        // Keeps the application context, so this object does not keep the caller's Activity alive.
        this.mAppContext = mContext.getApplicationContext();
        this.mAudioManager = (AudioManager) mAppContext.getSystemService(
                Context.AUDIO_SERVICE);
    }

    public void create(String path) {
        mUrl = path;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setLooping(mLooping);
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    notifyError();
                    // Returning false leaves the error unhandled, so MediaPlayer goes on to call
                    // the completion listener. The reported state then moves from ERROR to
                    // PLAYBACK_COMPLETED.
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    notifyComplete();
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    notifyPrepared();
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // While buffering, the state drops back to PREPARING. getCurrentPosition then
                    // returns 0, so the controller skips progress ticks until
                    // MEDIA_INFO_BUFFERING_END sets PLAYING again.
                    if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                        setCurrentState(MusicPlayState.STATE_PREPARING);
                    } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                        setCurrentState(MusicPlayState.STATE_PLAYING);
                    }
                    return true;
                }
            });
            // Set before prepareAsync, so the listener sees PREPARING before PREPARED.
            setCurrentState(MusicPlayState.STATE_PREPARING);
            // Local files are prepared even when offline; a remote path with no network goes
            // straight to ERROR and is never prepared.
            if (BGMUtils.isLocalMusicResource(path) || NetUtils.isNetAvailable(mAppContext)) {
                mMediaPlayer.prepareAsync();
            } else {
                notifyError();
            }
        } catch (IOException e) {
            notifyError();
            e.printStackTrace();
        }
    }

    private void requestAudioFocus() {
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }

    /**
     * Permanent and transient focus loss both pause playback, but only while it is actually
     * playing. Regaining focus does nothing, so playback does not resume on its own.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlaying()) {
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying()) {
                        pause();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isExistMediaPlayer() {
        return mMediaPlayer != null;
    }

    public void start() {
        if (mMediaPlayer != null) {
            // Focus is requested on every start, and playback begins whatever the request returns.
            requestAudioFocus();
            mMediaPlayer.start();
            setCurrentState(MusicPlayState.STATE_PLAYING);
        }
    }

    public void pause() {
        // The player is paused only if it is actually playing, but focus is given up in every
        // case.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setCurrentState(MusicPlayState.STATE_PAUSED);
        }
        abandonAudioFocus();
    }

    public void release() {
        if (mMediaPlayer != null) {
            // After stop and release the reference is cleared. The state becomes IDLE even when no
            // player existed, and the listener is notified only if the state was something else.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setCurrentState(MusicPlayState.STATE_IDLE);
        abandonAudioFocus();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * Returns 0 outside PAUSED, PLAYING and PREPARED, for example while preparing, buffering or
     * after completion.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null && isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mMediaPlayer != null && isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }


    /**
     * Counts PREPARING as ready, so a track that is still loading or buffering already reports
     * true.
     */
    public boolean isReadyOrPlayingSate() {
        return mMediaPlayer != null
                && (currentState == MusicPlayState.STATE_PREPARING
                || currentState == MusicPlayState.STATE_PREPARED
                || currentState == MusicPlayState.STATE_PLAYING);
    }

    private boolean isInPlaybackState() {
        return currentState == MusicPlayState.STATE_PAUSED
                || currentState == MusicPlayState.STATE_PLAYING
                || currentState == MusicPlayState.STATE_PREPARED;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mMediaPlayer != null && currentState == MusicPlayState.STATE_PAUSED;
    }

    public void seekTo(int time) {
        if (mMediaPlayer != null) {
            // Reports PLAYING before seeking, even if the player was paused. That makes the
            // controller restart its progress timer.
            setCurrentState(MusicPlayState.STATE_PLAYING);
            mMediaPlayer.seekTo(time);
        }

    }

    private void setCurrentState(int state) {
        if (currentState != state) {
            currentState = state;
            notifyStateChange();
        }
    }

    private void setTargetState(int state) {
        targetState = state;
    }

    /**
     * The listener sees PREPARED and then, through start(), PLAYING.
     */
    private void notifyPrepared() {
        setCurrentState(MusicPlayState.STATE_PREPARED);
        start();
    }

    private void notifyComplete() {
        setCurrentState(MusicPlayState.STATE_PLAYBACK_COMPLETED);
    }

    private void notifyError() {
        setCurrentState(MusicPlayState.STATE_ERROR);
    }

    /**
     * Passes mMediaPlayer as it stands now, which is null for the IDLE notice sent after
     * release().
     */
    private void notifyStateChange() {
        if (mOnPlayStateChangedListener != null) {
            mOnPlayStateChangedListener.onPlayStateChanged(mMediaPlayer, currentState, targetState,
                    mUrl);
        }
    }

    private OnPlayStateChangedListener mOnPlayStateChangedListener;

    public void setOnPlayStateChangedListener(
            OnPlayStateChangedListener onPlayStateChangedListener) {
        mOnPlayStateChangedListener = onPlayStateChangedListener;
    }

    interface OnPlayStateChangedListener {
        void onPlayStateChanged(MediaPlayer mp, int currentState, int targetState, String url);
    }
}
