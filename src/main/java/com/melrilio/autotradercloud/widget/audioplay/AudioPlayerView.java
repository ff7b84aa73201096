/*
 * Plays one audio URL with a MediaPlayer and shows a play/pause button, a seek bar scaled as a
 * percent, the elapsed and total time, and a close button. initSource must come first: it creates
 * or resets the player and prepares it asynchronously, and once the player is prepared, playback
 * starts through playOrPause. A timer refreshes the seek bar and the elapsed time every second.
 * State changes go to an optional PlayStatusListener. release frees the player and the timer, so
 * initSource is needed again before the next playback.
 */
package com.melrilio.autotradercloud.widget.audioplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrilio.autotradercloud.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerView extends FrameLayout {

    private AppCompatSeekBar mSeekBar;
    private TextView mCurPos, mTotalPos;
    private MediaPlayer mMediaPlayer;
    private ImageView mPlayPauseIv, mCloseIv;
    private View.OnClickListener mOnCloseListener;
    private PlayStatusListener mPlayStatusListener;

    public AudioPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_play_box, this);
        mPlayPauseIv = (ImageView) root.findViewById(R.id.iv_play_pause);
        mSeekBar = (AppCompatSeekBar) root.findViewById(R.id.seekBar);
        mCurPos = (TextView) root.findViewById(R.id.tv_cur_pos);
        mTotalPos = (TextView) root.findViewById(R.id.tv_total);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);

        mPlayPauseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPause();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar runs from 0 to 100, so progress is a percent of the duration: for a
                    // 200000 ms track, progress 25 seeks to 50000 ms.
                    int mSecond = mMediaPlayer.getDuration() * progress / 100;
                    mMediaPlayer.seekTo(mSecond);
                    mCurPos.setText(formatTime(mSecond));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is released before the outside close listener runs, and _CLOSE is
                // reported last; track completion also arrives here through performClick.
                release();
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClick(view);
                }
                notifyPlayStatusChange(PlayStatus._CLOSE);
            }
        });
    }

    public void setOnCloseListener(OnClickListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void initSource(String url) {
        // Cleared first so that playOrPause ignores taps until onPrepared fires for the new
        // source.
        mPrepared = false;
        mSeekBar.setProgress(0);
        mCurPos.setText(formatTime(0));
        mTotalPos.setText(formatTime(0));

        // A reused player is reset, and the listeners set below replace those from the previous
        // source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            // A max of 100 matches the percent scale used by the seek handler, the buffering
            // update and the timer.
            mSeekBar.setMax(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyPlayStatusChange(PlayStatus._LOADING);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mTotalPos.setText(formatTime(mMediaPlayer.getDuration()));
                mPrepared = true;
                // Forcing isPlay to false makes the playOrPause call that follows start playback
                // rather than pause it.
                isPlay = false;
                playOrPause();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyPlayStatusChange(PlayStatus._FINISH);
                // Finishing goes through the close button's handler, so the player is released and
                // _CLOSE is reported right after _FINISH.
                if (mCloseIv != null)
                    mCloseIv.performClick();
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Buffering is reported as a percent, which fits the bar's 0 to 100 range.
                mSeekBar.setSecondaryProgress(percent);
            }
        });
        // Any timer from an earlier source is cancelled, so only one timer updates the views.
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        // The first update comes after 500 ms and then repeats every 1000 ms until release or the
        // next initSource cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs off the UI thread, so the player is read and the views updated
                // on the view's thread, where release() also runs.
                mCurPos.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaPlayer == null) return;
                        final int current = mMediaPlayer.getCurrentPosition();
                        // Positions of zero or less are skipped, so the bar and the time stay as
                        // they are until playback has advanced.
                        if (current <= 0) return;
                        // For example, 30000 ms into a 120000 ms track gives 25.
                        int percent = current * 100 / mMediaPlayer.getDuration();
                        mSeekBar.setProgress(percent);
                        mCurPos.setText(formatTime(current));
                    }
                });
            }
        }, 500, 1000);
    }

    private Timer mTimer;
    /**
     * True while the last playOrPause call started playback; onPrepared and release clear it.
     */
    private boolean isPlay = false;
    /**
     * True only from onPrepared until the next initSource or release; playOrPause does nothing
     * while it is false.
     */
    private boolean mPrepared = false;

    public void playOrPause() {
        if (!mPrepared) return;
        if (isPlay) {
            notifyPlayStatusChange(PlayStatus._PAUSE);
            mMediaPlayer.pause();
            showPlay();
        } else {
            notifyPlayStatusChange(PlayStatus._PLAYING);
            mMediaPlayer.start();
            showPause();
        }
        isPlay = !isPlay;
    }

    private void showPlay() {
        if (mPlayPauseIv != null) {
            mPlayPauseIv.setImageResource(R.drawable.player_icon_play);
        }
    }

    private void showPause() {
        if (mPlayPauseIv != null) {
            mPlayPauseIv.setImageResource(R.drawable.player_icon_pause);
        }
    }

    /**
     * The timer and player fields are nulled after being freed, so a second call does nothing
     * more; a second call happens when the close button dismisses the popup.
     */
    public void release() {
        isPlay = false;
        mPrepared = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private String formatTime(int length) {
        int minute;
        int hour;
        // Works from whole seconds, so for example 3725000 ms gives hour 1, minute 2 and second 5.
        int second = (length / 1000) % 60;
        minute = ((length / 1000) / 60) % 60;
        hour = (length / 1000) / 3600;
        // Hours appear only when non-zero, so 65000 ms gives "01:05" and 3725000 ms gives
        // "01:02:05".
        if (hour > 0) {
            return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINESE, "%02d:%02d", minute, second);
    }

    private void notifyPlayStatusChange(@PlayStatus int status) {
        if (mPlayStatusListener != null) {
            mPlayStatusListener.statusChange(status);
        }
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.mPlayStatusListener = listener;
    }
}
