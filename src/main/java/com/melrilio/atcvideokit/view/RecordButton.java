/*
 * Draws a circular record button and turns touches into start and pause events for a segmented
 * video recording. It paints an outer circle, a rounded inner square and a ring of arcs, one per
 * recorded clip. A single or double tap toggles recording, and a long press records until the
 * finger lifts, with short animations that resize the circle and square. The clip list, the
 * completed total mRecordProgress, the current clip and the isRecording and mRecordState flags are
 * shared by the gesture handlers, the host-facing methods and onDraw. The host sets the durations,
 * calls setProgress with the running total while recording and clipComplete when a clip ends, and
 * uses selectLast, cancleSelect and deleteLast to remove the newest clip.
 */
package com.melrilio.atcvideokit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melrilio.atcvideokit.R;

import java.util.ArrayList;

/**
 * Video Record Button
 * 录制按钮
 * 支持录制视频片段的详细进度展示
 * 支持单击长按两种视频录制方式
 * 支持多段视频删除，展示不同剪切状态。
 */
public class RecordButton extends View {

    private static final String TAG = "RecordButton";

    /**
     * 进度之间的空隙角度大小
     */
    private static int SPACE_ANGLE_DEFAULT = 2;

    /**
     * 长按状态下，中心正圆半径
     */
    private int mOutCircleLongPressRadius;

    /**
     * 外部圆画笔
     */
    private Paint mOutCirclePaint;

    /**
     * 中心正方形颜色
     */
    private Paint mInnerRoundSquarePaint;

    /**
     * 进度绘制笔刷
     */
    private Paint mProgressPaint;

    /**
     * 进度间隙绘制
     */
    private Paint mProgressSpacePaint;

    /**
     * 进度圆环线条宽度
     */
    private int mProgressStrokeWidth = 5;

    /**
     * 暂停状态下，中心正圆半径
     */
    private int mOutCirclePausedRadius;
    /**
     * 普通状态下，中心正圆半径
     */
    private int mOutCircleInitRadius;
    /**
     * 当前录制状态
     */
    private RecordState mRecordState = RecordState.RECORD_INIT;

    /**
     * 点击事件检测器
     */
    private GestureDetector mGestureDetector;

    /**
     * 长按状态下中心区域宽度
     */
    private int mInnerRoundSquareSmallWidth;

    /**
     * 普通状态下中心区域宽度
     */
    private int mInnerRoundSquareInitWidth;
    /**
     * 进入长按动画
     */
    private AnimatorSet mAnimaEnterLongPress;

    /**
     * 退出长按动画
     */
    private AnimatorSet mAnimaExitLongPress;

    /**
     * 暂停录制，开始录制
     */
    private OnRecordButtonStateChangedListener mOnRecordButtonStateChangedListener;

    /**
     * 当前录制总进度
     * Eg:0.5f
     */
    private float mRecordProgress;

    /**
     * 当前正在录制的片段
     */
    private ClipInfo mCurClipInfo = new ClipInfo();
    /**
     * Clips in the order they are drawn clockwise from the top, each holding its share of the full
     * ring. startRecord appends, deleteLast removes from the end, and reset clears the list. The
     * last entry is the one that selectLast and deleteLast act on.
     */
    private ArrayList<ClipInfo> mClipInfoList = new ArrayList<>();
    /**
     * Set by startRecord and cleared by pauseRecord and reset; the guards on it stop repeated
     * start or pause calls from adding extra clips or firing duplicate callbacks.
     */
    private boolean isRecording;
    /**
     * Multiplied by a progress fraction and compared with mMinDuration in setProgress and
     * deleteLast, so both durations must use the same unit.
     */
    private long mMaxDuration;
    private long mMinDuration;

    /**
     * ObjectAnimator.ofInt with the property "outCircleRadius" finds this getter and the setter
     * below by reflection, so renaming them breaks the animators; the update listeners also write
     * the field directly.
     */
    public int getOutCircleRadius() {
        return outCircleRadius;
    }

    /**
     * 中心正圆半径
     */
    private int outCircleRadius;

    public void setOutCircleRadius(int outCircleRadius) {
        this.outCircleRadius = outCircleRadius;
    }

    /**
     * Accessors found by reflection for the "innerRoundSquareWidth" animators, in the same way as
     * the outer radius.
     */
    public int getInnerRoundSquareWidth() {
        return innerRoundSquareWidth;
    }

    public void setInnerRoundSquareWidth(int innerRoundSquareWidth) {
        this.innerRoundSquareWidth = innerRoundSquareWidth;
    }


    //录制区域正方形的宽度
    private int innerRoundSquareWidth;

    /**
     * True once the recorded length reaches the minimum duration. onDraw reads it to choose the
     * progress color, setProgress and deleteLast recompute it, and reset clears it.
     */
    private boolean mIsEnough;

    public boolean isEnough() {
        return mIsEnough;
    }

    /**
     * Also expresses the gap angle as a fraction of the ring: 2 / 360 ≈ 0.0056.
     */
    public void setMaxDuration(long maxDuration) {
        mMaxDuration = maxDuration;
        mSpaceProgress = SPACE_ANGLE_DEFAULT * 1.0f / 360f;
    }

    private float mSpaceProgress;


    public void setMinDuration(long mMinDuration) {
        this.mMinDuration = mMinDuration;
    }

    /**
     * Every constructor ends in initView, so the paints, sizes and touch handling exist however
     * the view is inflated.
     */
    public RecordButton(Context context) {
        super(context);
        initView();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reads the sizes from dimension resources, routes touches through the gesture detector,
     * builds the four paints and starts the geometry in the idle look.
     */
    private void initView() {
        mProgressStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_circle_progress_width);
        mOutCircleInitRadius = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_out_circle_init_radius);
        mOutCircleLongPressRadius = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_out_circle_long_press_radius);
        mOutCirclePausedRadius = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_out_circle_paused_radius);
        mInnerRoundSquareInitWidth = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_inner_square_init_width);
        mInnerRoundSquareSmallWidth = getResources().getDimensionPixelOffset(R.dimen.littleav_recording_btn_inner_square_small_width);
        setLongClickable(true);

        mGestureDetector = new GestureDetector(getContext(), new RecordGestureDetector());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event goes to the gesture detector first; when it consumes the event,
                // its result is returned as is.
                boolean handled = mGestureDetector.onTouchEvent(event);
                if (handled) {
                    return handled;
                }

                // 手势检测器未处理的抬起事件，结束长按录制
                boolean isLongPressUp = event.getAction() == MotionEvent.ACTION_UP;
                if (isLongPressUp && onLongPressUp(event)) {
                    return false;
                }

                return false;
            }
        });

        mInnerRoundSquarePaint = new Paint();
        mInnerRoundSquarePaint.setAntiAlias(true);
        mInnerRoundSquarePaint.setColor(getResources().getColor(R.color.littleav_recording_inner_round_square_color));
        mInnerRoundSquarePaint.setStyle(Paint.Style.FILL);

        mOutCirclePaint = new Paint();
        mOutCirclePaint.setAntiAlias(true);
        mOutCirclePaint.setColor(getResources().getColor(R.color.littleav_recording_out_circle_color));
        mOutCirclePaint.setStyle(Paint.Style.FILL);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(getResources().getColor(R.color.littleav_recording_out_circle_progress_color));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);

        // This paint draws the 2° gap arc after each clip; the gap itself comes from advancing the
        // start angle past it.
        mProgressSpacePaint = new Paint();
        mProgressSpacePaint.setAntiAlias(true);
        mProgressSpacePaint.setColor(getResources().getColor(R.color.transparent));
        mProgressSpacePaint.setStyle(Paint.Style.STROKE);
        mProgressSpacePaint.setStrokeWidth(mProgressStrokeWidth);

        // Starts in the idle look. The corner is half the square's width, so the rounded square
        // draws as a circle.
        outCircleRadius = mOutCircleInitRadius;
        innerRoundSquareWidth = mInnerRoundSquareInitWidth;
        innerCorner = innerRoundSquareWidth / 2;
        setWillNotDraw(false);
    }

    /**
     * Corner radius for drawRoundRect. Half the width gives a circle, and the animators move it
     * down to a quarter of the width.
     */
    private int innerCorner;// 内部圆角，过程中可以无级调节

    /**
     * Replaces mCurClipInfo with a fresh PROGRESS clip at 0 and appends that same object, so later
     * setProgress calls update the list entry in place.
     */
    private void addClip() {
        mCurClipInfo = new ClipInfo();
        mCurClipInfo.clipType = ClipInfo.CLIP_TYPE_PROGRESS;
        mClipInfoList.add(mCurClipInfo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外部的圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outCircleRadius, mOutCirclePaint);
        // 绘制内部的正方形
        float startX = (getWidth() - innerRoundSquareWidth) / 2;
        float startY = (getHeight() - innerRoundSquareWidth) / 2;
        float endX = startX + innerRoundSquareWidth;
        float endY = startY + innerRoundSquareWidth;
        RectF innerRect = new RectF(startX, startY, endX, endY);
        // Falls back to half the width so a zero corner still draws a circle instead of a sharp
        // square.
        if (innerCorner == 0) {
            innerCorner = innerRoundSquareWidth / 2;
        }
        // 绘制圆角矩形
        canvas.drawRoundRect(innerRect, innerCorner, innerCorner, mInnerRoundSquarePaint);
        // 绘制进度和间隙
        float arcStartX = getWidth() / 2 - outCircleRadius + mProgressStrokeWidth / 2;
        float arcStartY = getHeight() / 2 - outCircleRadius + mProgressStrokeWidth / 2;
        float arcEndX = getWidth() / 2 + outCircleRadius - mProgressStrokeWidth / 2;
        float arcEndY = getHeight() / 2 + outCircleRadius - mProgressStrokeWidth / 2;
        RectF rectF = new RectF(arcStartX, arcStartY, arcEndX, arcEndY);

        if (mClipInfoList.size() > 0) {
            // drawArc measures angles clockwise from 3 o'clock, so -90° starts the first clip at
            // 12 o'clock. Each clip then starts where the previous clip and its gap ended.
            float beforeSweepAngle = -90f;
            float sweepAngle;
            for (ClipInfo clipInfo : mClipInfoList) {
                if (clipInfo.clipType == ClipInfo.CLIP_TYPE_PROGRESS) {// 绘制已录制的进度段
                    // One paint is reused for every clip, so its color is set again for each
                    // PROGRESS clip after a PENDING clip may have changed it.
                    mProgressPaint.setColor(getResources().getColor(mIsEnough ? R.color.littleav_recording_out_circle_progress_color : R.color.littleav_recording_out_circle_not_enough_color));
                    // 起始角度为-90f加上之前所有段的进度角度和间隙角度之和
                    if (isDrawLastSpace()) {
                        // Takes 2° off each clip for the following gap. For example, progress 0.25
                        // gives 90°, drawn as an 88° arc and a 2° gap, and the next clip starts at
                        // 0°. A clip under 2° draws no arc, but the angle still advances by 2°.
                        float progress = (clipInfo.progress * 360f);
                        sweepAngle = progress - SPACE_ANGLE_DEFAULT >= 0 ? progress - SPACE_ANGLE_DEFAULT : 0;
                        float spaceSweepAngle = SPACE_ANGLE_DEFAULT;

                        canvas.drawArc(rectF, beforeSweepAngle, sweepAngle, false, mProgressPaint);
                        canvas.drawArc(rectF, beforeSweepAngle + sweepAngle, spaceSweepAngle, false, mProgressSpacePaint);
                        beforeSweepAngle += sweepAngle + spaceSweepAngle;
                    } else {
                        // Reached only for a single clip at full progress, which is drawn as a
                        // complete 360° ring with no gap.
                        sweepAngle = clipInfo.progress * 360f;
                        canvas.drawArc(rectF, beforeSweepAngle, sweepAngle, false, mProgressPaint);
                        beforeSweepAngle += sweepAngle;
                    }
                } else if (clipInfo.clipType == ClipInfo.CLIP_TYPE_PENDING) {// 绘制待处理的进度段 颜色变化
                    // The clip marked by selectLast for deletion uses the same geometry in the
                    // pending color.
                    mProgressPaint.setColor(getResources().getColor(R.color.littleav_recording_out_circle_pending_color));
                    if (isDrawLastSpace()) {
                        float progress = (clipInfo.progress * 360f);
                        sweepAngle = progress - SPACE_ANGLE_DEFAULT >= 0 ? progress - SPACE_ANGLE_DEFAULT : 0;
                        float spaceSweepAngle = SPACE_ANGLE_DEFAULT;

                        canvas.drawArc(rectF, beforeSweepAngle, sweepAngle, false, mProgressPaint);
                        canvas.drawArc(rectF, beforeSweepAngle + sweepAngle, spaceSweepAngle, false, mProgressSpacePaint);
                        beforeSweepAngle += sweepAngle + spaceSweepAngle;
                    } else {
                        sweepAngle = clipInfo.progress * 360f;
                        canvas.drawArc(rectF, beforeSweepAngle, sweepAngle, false, mProgressPaint);
                        beforeSweepAngle += sweepAngle;
                    }

                } else if (clipInfo.clipType == ClipInfo.CLIP_TYPE_SPACE) {

                }


            }

        }
    }

    /**
     * 每段后是否绘制间隔
     *
     * @return 进度已满且只有一段时不绘制
     */
    private boolean isDrawLastSpace() {
        // Returns false only when the completed total is exactly 1 and there is one clip. For
        // example, one clip at 1.0 gives false, while two clips totalling 1.0 give true.
        // mRecordProgress changes only in clipComplete, deleteLast and reset, so during a clip's
        // recording it still holds the earlier total.
        return mRecordProgress != 1 || getProgressClipCount() != 1;
    }

    /**
     * 改变状态
     */
    private void changeRecordState(RecordState state) {
        mRecordState = state;
    }

    /**
     * 动画改变为长按状态，改变中心圆，中心矩形大小
     */
    private void animEnterLongPress() {
        // When the ring is already full, no clip is added and nothing animates; the listener is
        // only told onRecordStart, and the state is left as it was.
        if (mRecordProgress == 1) {
            if (mOnRecordButtonStateChangedListener != null) {
                mOnRecordButtonStateChangedListener.onRecordStart();
            }
            return;
        }
        // Cancels a running exit animation so two animators do not write the radius and width at
        // the same time.
        if (mAnimaExitLongPress != null) {
            mAnimaExitLongPress.cancel();
            mAnimaExitLongPress = null;
        }

        // startRecord does nothing if recording is already on, so no second clip is opened.
        startRecord(true);
        changeRecordState(RecordState.RECORD_LONG_PRESS);
        mAnimaEnterLongPress = new AnimatorSet();
        // The animator sets the value through the reflected setter, and the listener writes the
        // same value and calls invalidate so each frame is redrawn.
        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofInt(this, "outCircleRadius", outCircleRadius, mOutCircleLongPressRadius);
        objectAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outCircleRadius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Width distance fixed at the start of the animation. For example, a current width of 60
        // and a small width of 30 give 30.
        int valueSpace = innerRoundSquareWidth - mInnerRoundSquareSmallWidth;
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofInt(this, "innerRoundSquareWidth", innerRoundSquareWidth, mInnerRoundSquareSmallWidth);
        objectAnimatorInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRoundSquareWidth = (int) valueAnimator.getAnimatedValue();
                // progress gen value
                float progress = (innerRoundSquareWidth - mInnerRoundSquareSmallWidth) * 1.0f / valueSpace;
                // 内部圆角最小为宽度的四分之一
                if (progress < 0.5f) {
                    progress = 0.5f;
                }
                int corner = (int) (innerRoundSquareWidth * progress / 2.0f);
                // A zero corner is skipped so innerCorner keeps its last non-zero value.
                if (corner != 0) {
                    innerCorner = corner;
                }
                invalidate();
            }
        });
        // The duration on the set applies to both child animators, which run for the same 200 ms.
        mAnimaEnterLongPress.setDuration(200);
        mAnimaEnterLongPress.playTogether(objectAnimatorOut, objectAnimatorInner);
        mAnimaEnterLongPress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                invalidate();
            }
        });
        mAnimaEnterLongPress.start();
    }

    /**
     * 动画改变为暂停状态
     */
    private void animExitLongPress(boolean needNotifyOut) {
        // Only leaves the long-press state; recording started by a tap is paused by
        // animSingleTapPauseRecord instead.
        if (mRecordState != RecordState.RECORD_LONG_PRESS) {
            return;
        }
        if (mAnimaEnterLongPress != null) {
            mAnimaEnterLongPress.cancel();
            mAnimaEnterLongPress = null;
        }

        // pauseRecord switches the state to PAUSED, so a later up event returns early in
        // onLongPressUp and this method's guard blocks a second run.
        pauseRecord(needNotifyOut);
        mAnimaExitLongPress = new AnimatorSet();
        // 调整外部正圆动画，值动画
        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofInt(this, "outCircleRadius", outCircleRadius, mOutCirclePausedRadius);
        objectAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outCircleRadius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Width distance back to the idle size. For example, 60 - 30 = 30. Here progress rises
        // from 0 to 1 and is clamped to 0.5 for the first half, so the corner stays at a quarter
        // of the width until width 45 (corner 11) and then grows to 30 at width 60.
        int valueSpace = mInnerRoundSquareInitWidth - innerRoundSquareWidth;
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofInt(this, "innerRoundSquareWidth", innerRoundSquareWidth, mInnerRoundSquareInitWidth);
        objectAnimatorInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRoundSquareWidth = (int) animation.getAnimatedValue();
                float progress = 1 - (mInnerRoundSquareInitWidth - innerRoundSquareWidth) * 1.0f / valueSpace;
                // 内部圆角最小为宽度的四分之一
                if (progress < 0.5f) {
                    progress = 0.5f;
                }
                int corner = (int) (innerRoundSquareWidth * progress / 2.0f);
                if (corner != 0) {
                    innerCorner = corner;
                }
                invalidate();
            }
        });
        mAnimaExitLongPress.setDuration(200);
        mAnimaExitLongPress.playTogether(objectAnimatorOut, objectAnimatorInner);
        mAnimaExitLongPress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                invalidate();
            }
        });
        mAnimaExitLongPress.start();
    }

    /**
     * 单点击切换为暂停
     */
    private void animSingleTapPauseRecord(boolean needNotifyOut) {
        // Only the inner square grows back; the outer circle keeps the paused radius that the tap
        // start already set.
        if (mRecordState == RecordState.RECORD_PAUSED) {
            return;
        }
        pauseRecord(needNotifyOut);

        int valueSpace = mInnerRoundSquareInitWidth - innerRoundSquareWidth;
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofInt(this, "innerRoundSquareWidth", innerRoundSquareWidth, mInnerRoundSquareInitWidth);
        objectAnimatorInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRoundSquareWidth = (int) animation.getAnimatedValue();
                float progress = 1 - (mInnerRoundSquareInitWidth - innerRoundSquareWidth) * 1.0f / valueSpace;
                // 内部圆角最小为宽度的四分之一
                if (progress < 0.5f) {
                    progress = 0.5f;
                }
                int corner = (int) (innerRoundSquareWidth * progress / 2.0f);
                if (corner != 0) {
                    innerCorner = corner;
                }
                invalidate();
            }
        });
        objectAnimatorInner.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                invalidate();
            }
        });
        objectAnimatorInner.setDuration(200);
        objectAnimatorInner.start();
    }

    /**
     * 单点击切换为开始状态
     */
    private void animSingleTapStartRecord(boolean needNotifyOut) {
        // Same full-ring check as for a long press: the listener is notified and nothing changes.
        if (mRecordProgress == 1) {
            if (mOnRecordButtonStateChangedListener != null) {
                mOnRecordButtonStateChangedListener.onRecordStart();
            }
            return;
        }
        ObjectAnimator objectAnimatorOut = null;
        // The outer circle animates only on the first start from idle; later starts come from
        // PAUSED, where it already has the paused radius.
        if (mRecordState == RecordState.RECORD_INIT) {
            objectAnimatorOut = ObjectAnimator.ofInt(this, "outCircleRadius", outCircleRadius, mOutCirclePausedRadius);
            objectAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    outCircleRadius = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        startRecord(needNotifyOut);
        changeRecordState(RecordState.RECORD_TAP_START);
        AnimatorSet animatorSet = new AnimatorSet();
        // innerRoundSquareWidth 由当前宽度变为长按状态下的小宽度
        int valueSpace = innerRoundSquareWidth - mInnerRoundSquareSmallWidth;
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofInt(this, "innerRoundSquareWidth", innerRoundSquareWidth, mInnerRoundSquareSmallWidth);
        objectAnimatorInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRoundSquareWidth = (int) valueAnimator.getAnimatedValue();
                // progress gen value
                float progress = (innerRoundSquareWidth - mInnerRoundSquareSmallWidth) * 1.0f / valueSpace;
                // 内部圆角最小为宽度的四分之一
                if (progress < 0.5f) {
                    progress = 0.5f;
                }
                int corner = (int) (innerRoundSquareWidth * progress / 2.0f);
                if (corner != 0) {
                    innerCorner = corner;
                }
                invalidate();
            }
        });
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                invalidate();
            }
        });
        animatorSet.setDuration(200);
        // With no outer animator, the set plays only the square animation.
        if (objectAnimatorOut != null) {
            animatorSet.playTogether(objectAnimatorInner, objectAnimatorOut);
        } else {
            animatorSet.play(objectAnimatorInner);
        }
        animatorSet.start();
    }

    /**
     * 重置为Init状态
     */
    public void animReset() {
        // 调整外部正圆动画，值动画
        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofInt(this, "outCircleRadius", outCircleRadius, mOutCircleInitRadius);
        objectAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outCircleRadius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        objectAnimatorOut.setDuration(200);
        objectAnimatorOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                reset();
            }
        });
        objectAnimatorOut.start();
    }


    /**
     * Pause requested by the host. It sends no onRecordPaused callback and picks the long-press or
     * tap animation according to how recording began.
     */
    public void onPauseRecord() {
        if (!isRecording) {
            return;
        }

        if (mRecordState == RecordState.RECORD_LONG_PRESS) {
            animExitLongPress(false);
        } else {
            animSingleTapPauseRecord(false);
        }
    }

    /**
     * Start requested by the host. It always goes through the tap path, which does call
     * onRecordStart.
     */
    public void onStartRecord() {
        if (isRecording) {
            return;
        }

        if (mRecordState != RecordState.RECORD_TAP_START) {
            animSingleTapStartRecord(true);
        }

    }


    /**
     * Opens a new clip and sets every clip back to PROGRESS, which also clears a pending deletion
     * mark left by selectLast.
     */
    private void startRecord(boolean needNotifyOut) {
        if (isRecording) {
            return;
        }
        isRecording = true;
        addClip();// 新的一段
        if (mClipInfoList != null && mClipInfoList.size() > 0) {
            for (ClipInfo info : mClipInfoList) {
                info.clipType = ClipInfo.CLIP_TYPE_PROGRESS;
            }
        }

        if (needNotifyOut && mOnRecordButtonStateChangedListener != null) {
            mOnRecordButtonStateChangedListener.onRecordStart();
        }
    }

    /**
     * Leaves the clips and mRecordProgress as they are; the current clip's share is added to the
     * total only when the host calls clipComplete.
     */
    private void pauseRecord(boolean needNotifyOut) {
        if (!isRecording) {
            return;
        }

        isRecording = false;
        changeRecordState(RecordState.RECORD_PAUSED);
        if (needNotifyOut && mOnRecordButtonStateChangedListener != null) {
            mOnRecordButtonStateChangedListener.onRecordPaused();
        }
    }

    /**
     * Callers pass null to stop notifications; every call site checks for null first.
     */
    public void setOnRecordButtonStateChangedListener(OnRecordButtonStateChangedListener onRecordButtonStateChangedListener) {
        mOnRecordButtonStateChangedListener = onRecordButtonStateChangedListener;
    }

    /**
     * UI层选中，表示将删除最后一段
     */
    public void selectLast() {
        if (mClipInfoList.size() >= 1) {
            ClipInfo clipInfo = mClipInfoList.get(mClipInfoList.size() - 1);
            clipInfo.clipType = ClipInfo.CLIP_TYPE_PENDING;
            invalidate();
        }
    }


    /**
     * 取消选中不删除
     */
    public void cancleSelect() {
        if (mClipInfoList.size() >= 1) {
            ClipInfo clipInfo = mClipInfoList.get(mClipInfoList.size() - 1);
            clipInfo.clipType = ClipInfo.CLIP_TYPE_PROGRESS;
            invalidate();
        }
    }

    /**
     * 删除最后一段
     */
    public void deleteLast() {
        // Subtracts the removed clip's share and checks the minimum again. For example, clips of
        // 0.3 and 0.2 with a maximum of 10000 and a minimum of 3000 leave 0.3 after deletion, and
        // 0.3 × 10000 = 3000 is still enough.
        if (mClipInfoList.size() >= 1) {
            ClipInfo clipInfo = mClipInfoList.remove(mClipInfoList.size() - 1);
            mRecordProgress -= clipInfo.progress;
        }
        mIsEnough = mRecordProgress * mMaxDuration >= mMinDuration;
        invalidate();
    }

    /**
     * Adds the current clip's share to the completed total. Call it once per clip, after the last
     * setProgress; a second call would count the clip twice.
     */
    public void clipComplete() {
        mRecordProgress += mCurClipInfo.progress;
        invalidate();
    }

    public boolean isLastPart() {
        return mClipInfoList.size() == 1;
    }

    public boolean isEmptyVideoList() {
        return mClipInfoList.isEmpty();
    }

    /**
     * Counts every clip whatever its type, including one marked pending.
     */
    public int getProgressClipCount() {
        return mClipInfoList.size();
    }

    /**
     * Sets the geometry, flags and clips back to idle at once, without animation.
     */
    public void reset() {
        mClipInfoList.clear();
        mRecordProgress = 0.0f;
        outCircleRadius = mOutCircleInitRadius;
        innerRoundSquareWidth = mInnerRoundSquareInitWidth;
        innerCorner = innerRoundSquareWidth / 2;
        isRecording = false;
        mIsEnough = false;
        changeRecordState(RecordState.RECORD_INIT);
        invalidate();
    }


    /**
     * Takes the total recorded fraction of the maximum duration, including the current clip, not
     * the clip's own share. The check on the minimum uses the uncapped value: for example, 0.2 ×
     * 15000 ≥ 3000 is true.
     */
    public void setProgress(float progress) {
        mIsEnough = mMaxDuration * progress >= mMinDuration;
        float cappedProgress = progress > 1 ? 1 : progress;

        mCurClipInfo.clipType = ClipInfo.CLIP_TYPE_PROGRESS;
        //  beginProgress + progress 为最终进度
        mCurClipInfo.progress = cappedProgress - mRecordProgress;

        invalidate();
    }

    /**
     * Maps gestures onto the start, pause and long-press animations.
     */
    class RecordGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (RecordButton.this.isRecording) {
                RecordButton.this.animSingleTapPauseRecord(true);
            } else {
                RecordButton.this.animSingleTapStartRecord(true);
            }
            return true;
        }

        /**
         * The detector does not call onSingleTapConfirmed for a double tap, so the second tap is
         * forwarded to it and still toggles recording.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onSingleTapConfirmed(e);
            return true;
        }

        /**
         * Consumes the double tap's up event so it is not passed on to onLongPressUp.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (MotionEvent.ACTION_UP == e.getAction()) {
                return true;
            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press while recording, for example after a tap start, is ignored.
            super.onLongPress(e);
            if (RecordButton.this.isRecording) {
                return;
            }
            animEnterLongPress();
        }

        /**
         * Returning true marks an ordinary tap's up as handled, so it never reaches onLongPressUp.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Skips the exit if recording is already paused, for example after onPauseRecord during the
     * press. The pause callback is sent only when the ring is not yet full.
     */
    private boolean onLongPressUp(MotionEvent event) {
        if (mRecordState == RecordState.RECORD_PAUSED) {
            return true;
        }
        animExitLongPress(mRecordProgress >= 1 ? false : true);
        return true;
    }


    /**
     * onRecordStart fires on a user start or a start request at full progress; onRecordPaused
     * fires only on a pause from a gesture.
     */
    public interface OnRecordButtonStateChangedListener {
        void onRecordStart();

        void onRecordPaused();
    }

    /**
     * Button state record
     * 按钮状态
     */
    private enum RecordState {
        RECORD_INIT,
        RECORD_LONG_PRESS,
        RECORD_TAP_START,
        RECORD_PAUSED;
    }

    /**
     * One ring segment: its type chooses how onDraw paints it, and progress is its share of the
     * full 360°.
     */
    private class ClipInfo {
        static final int CLIP_TYPE_PROGRESS = 1;// 进度clip
        static final int CLIP_TYPE_PENDING = 2;// 待处理clip（准备删除）
        static final int CLIP_TYPE_SPACE = 3; // 间隔

        public int clipType;
        public float progress;
    }
}
