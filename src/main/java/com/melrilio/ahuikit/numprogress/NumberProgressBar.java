/*
 * Draws a thick reached line, the percentage text at its head, and a thin line for the rest.
 * setProgress and setMax update state and invalidate. onDraw derives every position from
 * mProgress, mMax and the padded width, reserving room for the text so it ends inside the right
 * padding.
 */
package com.melrilio.ahuikit.numprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar with the percentage written at its head.
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressBarListener mListener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp times density; text size uses scaledDensity so it follows the
        // user's font scale.
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#3377FF"));
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mUnreachedPaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.parseColor("#3377FF"));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        mListener = listener;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, which keeps mMax above zero for the divisions in
        // onDraw.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are dropped silently. An accepted value redraws and notifies the
        // listener even when it equals the old one.
        if (progress < 0 || progress > mMax) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChange(mProgress, mMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 times the text size plus vertical padding; for example, 30 px text gives
        // 45 px plus padding. resolveSize then fits this to the parent's spec.
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math rounds down: progress 37 of max 200 gives 3700 / 200 = 18, shown as 18%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        // The text width is subtracted from the track so the label still fits when the bar is
        // full.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float y = getHeight() / 2f;
        float reachedEnd = left + width * mProgress / mMax;
        if (mProgress > 0) {
            canvas.drawLine(left, y, reachedEnd, y, mReachedPaint);
        }
        // Subtracting half of descent plus ascent centers the text vertically on the line.
        canvas.drawText(text, reachedEnd, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // The unreached line starts after the text and is drawn only if track remains.
        if (reachedEnd + textWidth < getWidth() - getPaddingRight()) {
            canvas.drawLine(reachedEnd + textWidth, y, getWidth() - getPaddingRight(), y, mUnreachedPaint);
        }
    }
}
