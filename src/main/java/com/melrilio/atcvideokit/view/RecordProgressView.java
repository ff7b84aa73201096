/*
 * Horizontal bar for segmented recording. The owner feeds the running total through setProgress,
 * marks segment ends with clipComplete, and can select and then delete the last segment. Every
 * change calls invalidate, and onDraw maps milliseconds to pixels at width divided by the maximum
 * duration. Clip ends stay strictly increasing, and after a delete the progress falls back to the
 * last remaining end.
 */
package com.melrilio.atcvideokit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条：按片段画出已录时长，标出最短时长位置；选中的最后一段画成删除色
 */
public class RecordProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * End of each finished clip, in ms from the start of the recording.
     */
    private final List<Integer> mClipEnds = new ArrayList<>();
    /**
     * Defaults are a 15 s maximum and a 3 s minimum until the setters are called.
     */
    private int mMaxDuration = 15000;
    private int mMinDuration = 3000;
    /**
     * Total recorded time, including a clip still being recorded, so it can run past the last
     * stored end.
     */
    private int mProgress;
    private boolean mLastSelected;

    private final int mProgressColor = Color.parseColor("#FF3E8EF7");
    private final int mSelectColor = Color.parseColor("#FFF5564B");
    private final int mBackgroundColor = Color.parseColor("#66000000");
    private final int mDividerColor = Color.WHITE;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
        invalidate();
    }

    /**
     * 当前总录制时长（ms）
     */
    public void setProgress(int progress) {
        mProgress = progress;
        // Any new progress drops the selection, so recording again clears a pending delete
        // highlight.
        mLastSelected = false;
        invalidate();
    }

    /**
     * 一段录制结束
     */
    public void clipComplete() {
        int lastEnd = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        // Stores only a progress beyond the previous end, which ignores a repeated call or a clip
        // that added no time.
        if (mProgress > lastEnd) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    public void selectLast() {
        // With no clips, selection stays off and nothing is highlighted.
        mLastSelected = !mClipEnds.isEmpty();
        invalidate();
    }

    public void cancleSelect() {
        mLastSelected = false;
        invalidate();
    }

    public void deleteLast() {
        if (!mClipEnds.isEmpty()) {
            mClipEnds.remove(mClipEnds.size() - 1);
        }
        // Example: ends [3000, 7000]; deleting leaves [3000] and progress 3000, and deleting again
        // leaves [] and 0.
        mProgress = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        mLastSelected = false;
        invalidate();
    }

    /**
     * 只剩一段
     */
    public boolean isLastPart() {
        return mClipEnds.size() == 1;
    }

    public boolean isEmptyVideoList() {
        return mClipEnds.isEmpty();
    }

    public void reset() {
        mClipEnds.clear();
        mProgress = 0;
        mLastSelected = false;
        invalidate();
    }

    public void release() {
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Skips drawing before layout and avoids dividing by a zero maximum.
        if (mMaxDuration <= 0 || width == 0) {
            return;
        }
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(0, 0, width, height, mPaint);
        // Example: width 300 px and maximum 15000 ms give 0.02 px per ms, so a clip end at 3000 ms
        // sits at x = 60.
        float scale = (float) width / mMaxDuration;
        int lastEnd = mClipEnds.isEmpty() ? 0 : mClipEnds.get(mClipEnds.size() - 1);
        // Start of the last clip, which is 0 when only one clip exists.
        int previousEnd = mClipEnds.size() > 1 ? mClipEnds.get(mClipEnds.size() - 2) : 0;
        mPaint.setColor(mProgressColor);
        // Progress is clamped to the maximum so the fill never passes the width; clip ends and the
        // minimum marker are not clamped.
        canvas.drawRect(0, 0, Math.min(mProgress, mMaxDuration) * scale, height, mPaint);
        if (mLastSelected) {
            mPaint.setColor(mSelectColor);
            // Painted over the progress fill, spanning only the last clip.
            canvas.drawRect(previousEnd * scale, 0, lastEnd * scale, height, mPaint);
        }
        mPaint.setColor(mDividerColor);
        // Dividers are a quarter of the height but at least 2 px wide. Each is drawn to end
        // exactly at its clip end, so it sits inside the recorded part.
        float dividerWidth = Math.max(2, height / 4f);
        for (int end : mClipEnds) {
            canvas.drawRect(end * scale - dividerWidth, 0, end * scale, height, mPaint);
        }
        // 最短时长标记
        canvas.drawRect(mMinDuration * scale, 0, mMinDuration * scale + dividerWidth, height, mPaint);
    }
}
