/*
 * Frame animation built from a given AnimationDrawable, with start and end callbacks added.
 * start() calls onStartAnim and posts a main-thread task timed to one pass over all frames, which
 * then calls onEndAnim; stop() cancels that task. The end is timer-based, so it fires once per
 * start() even when the animation loops.
 */
package com.melrilio.atcvideokit.view.refreshableview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 带开始/结束回调的帧动画：复制给定动画的帧，播放完一遍时回调 onEndAnim
 */
public class CustomAnimationDrawable extends AnimationDrawable {

    /**
     * The main looper makes onEndAnim always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnFrameAnimListener mOnFrameAnimListener;

    private final Runnable mEndTask = new Runnable() {
        @Override
        public void run() {
            if (mOnFrameAnimListener != null) {
                mOnFrameAnimListener.onEndAnim();
            }
        }
    };

    public interface OnFrameAnimListener {
        void onStartAnim();

        void onEndAnim();
    }

    public CustomAnimationDrawable(AnimationDrawable source) {
        // Frame order, per-frame durations and the one-shot flag all follow the source.
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(source.isOneShot());
    }

    public void setOnFrameAnimListener(OnFrameAnimListener listener) {
        mOnFrameAnimListener = listener;
    }

    /**
     * 播放一遍的时长
     */
    private int getOnePassDuration() {
        // Example: frames of 100, 100 and 200 ms give 400 ms.
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    @Override
    public void start() {
        super.start();
        if (mOnFrameAnimListener != null) {
            mOnFrameAnimListener.onStartAnim();
        }
        // Removing the pending task first means a restart during playback pushes the end back
        // instead of firing it twice.
        mHandler.removeCallbacks(mEndTask);
        mHandler.postDelayed(mEndTask, getOnePassDuration());
    }

    @Override
    public void stop() {
        // Cancelling before stopping means a stopped animation reports no end.
        mHandler.removeCallbacks(mEndTask);
        super.stop();
    }
}
