/*
 * Drives every drawing from one ValueAnimator going linearly from 0 to 1, whose value is kept in
 * mProgress and read by onDraw. Loading repeats forever and draws a 270-degree arc whose start
 * angle turns with the progress; right and wrong run once, draw a full circle, stroke in their
 * mark in two halves, then report the ended state to the listener. Each play call replaces the
 * running animation, and detaching from the window stops it.
 */
package com.melrilio.ahuikit.alert;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws the loading state: a turning arc while loading, then a check mark (right) or a cross
 * (wrong) that is drawn in and, once drawn, tells the listener which way the loading ended.
 */
public class LoadingAnimationView extends View {

    public static final int STATE_LOADING = 0;
    public static final int STATE_RIGHT = 1;
    public static final int STATE_WRONG = 2;

    public interface LoadingAnimationViewListener {
        void onAnimStop(int loadFinishState);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mLoadingColor = Color.parseColor("#3377FF");
    private int mRightColor = Color.parseColor("#3377FF");
    private int mWrongColor = Color.parseColor("#FF4A4A");
    private int mState = STATE_LOADING;
    private float mProgress;
    private ValueAnimator mAnimator;
    private LoadingAnimationViewListener mListener;

    public LoadingAnimationView(Context context) {
        this(context, null);
    }

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke, converted to pixels with the screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingAnimationViewListener(LoadingAnimationViewListener listener) {
        mListener = listener;
    }

    public void setLoadingColor(int color) {
        mLoadingColor = color;
        invalidate();
    }

    public void setRightColor(int color) {
        mRightColor = color;
        invalidate();
    }

    public void setWrongColor(int color) {
        mWrongColor = color;
        invalidate();
    }

    public int getState() {
        return mState;
    }

    public void playLoading() {
        // Loading runs one turn per second and never ends, so it reports nothing to the listener.
        start(STATE_LOADING, 1000, ValueAnimator.INFINITE);
    }

    public void playRight() {
        start(STATE_RIGHT, 600, 0);
    }

    public void playWrong() {
        start(STATE_WRONG, 600, 0);
    }

    public void stop() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancelling ends the animator and would
            // otherwise fire onAnimationEnd, reporting a right or wrong state that was
            // interrupted.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void start(final int state, long duration, int repeat) {
        stop();
        mState = state;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(repeat);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Only finite animations get an end listener, since the looping loading one never ends on
        // its own.
        if (state != STATE_LOADING) {
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // Forces the finished frame so the mark is fully drawn even if the last update
                    // did not land exactly on 1.
                    mProgress = 1f;
                    invalidate();
                    if (mListener != null) {
                        mListener.onAnimStop(state);
                    }
                }
            });
        }
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float inset = mPaint.getStrokeWidth();
        // Insetting by the full stroke width keeps the stroke, which is centered on the oval's
        // edge, inside the view.
        mOval.set(inset, inset, w - inset, h - inset);
        if (mState == STATE_LOADING) {
            mPaint.setColor(mLoadingColor);
            // At progress 0.25 the arc starts at 90 degrees and sweeps 270, leaving a
            // quarter-circle gap that turns with the animation.
            canvas.drawArc(mOval, 360 * mProgress, 270, false, mPaint);
            return;
        }
        mPaint.setColor(mState == STATE_RIGHT ? mRightColor : mWrongColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mState == STATE_RIGHT) {
            float x1 = w * 0.28f, y1 = h * 0.52f, x2 = w * 0.45f, y2 = h * 0.68f, x3 = w * 0.74f, y3 = h * 0.36f;
            // The first stroke fills during the first half of the animation and the second during
            // the rest: at progress 0.75, p is 1 and q is 0.5, so the short stroke is complete and
            // the long one halfway.
            float p = Math.min(mProgress * 2, 1f);
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * p, y1 + (y2 - y1) * p, mPaint);
            if (mProgress > 0.5f) {
                float q = (mProgress - 0.5f) * 2;
                canvas.drawLine(x2, y2, x2 + (x3 - x2) * q, y2 + (y3 - y2) * q, mPaint);
            }
        } else {
            // Both corners are taken from the width alone, for x and y alike; the strokes run from
            // top-left to bottom-right, then from top-right to bottom-left.
            float a = w * 0.32f, b = w * 0.68f;
            float p = Math.min(mProgress * 2, 1f);
            canvas.drawLine(a, a, a + (b - a) * p, a + (b - a) * p, mPaint);
            if (mProgress > 0.5f) {
                float q = (mProgress - 0.5f) * 2;
                canvas.drawLine(b, a, b - (b - a) * q, a + (b - a) * q, mPaint);
            }
        }
    }
}
