/*
 * Draws a ring-shaped progress indicator: a full grey circle as the track, then a white arc that
 * starts at twelve o'clock and sweeps clockwise in proportion to mProgress. onSizeChanged computes
 * the centre, radius and arc bounds once per size change, and onDraw reuses them with a single
 * Paint whose colour is switched between the two strokes. setProgress stores the value and
 * requests a redraw.
 */
package com.melrilio.ahuikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melrilio.atclibrary.utils.UIUtil;

/**
 * 进度环
 *
 */
public class AHRoundProgressView extends View {

    private Paint mPaint;
    private int mCenterX;
    private int mCenterY;
    private float mRadius;
    private float mRoundWidth;
    private RectF mRectF;

    private int mBgColor;
    private int mRoundColor;
    private int mProgress = 0;

    public AHRoundProgressView(Context context) {
        this(context, null);
    }

    public AHRoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHRoundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        mBgColor = Color.parseColor("#585756");
        mRoundColor = Color.parseColor("#FFFFFF");
        mRoundWidth = UIUtil.dip2px(2f);

        // 设置抗锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置空心
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // Subtracting half the stroke width keeps the stroke inside the smaller side, e.g. a
        // 100x80 view with a 6px stroke gives centre (50,40) and radius 37.
        mRadius = Math.min(mCenterX, mCenterY) - mRoundWidth / 2; // 半径

        // 圆环的矩形区域
        mRectF = new RectF(mCenterX - mRadius,
                mCenterY - mRadius,
                mCenterX + mRadius,
                mCenterY + mRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画背景色
        mPaint.setColor(mBgColor);
        // 画笔宽度
        mPaint.setStrokeWidth(mRoundWidth);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);

        // 画圆环
        mPaint.setColor(mRoundColor);
        // A start angle of -90 is the top of the circle, and each unit of progress is 3.6 degrees,
        // so 25 sweeps 90 degrees and 100 is a full circle; values are not clamped.
        canvas.drawArc(mRectF, -90, (float) (mProgress * 3.6), false, mPaint);
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        // postInvalidate can be called from any thread, not only the UI thread.
        postInvalidate(); // 刷新一次绘制一次
    }

}
