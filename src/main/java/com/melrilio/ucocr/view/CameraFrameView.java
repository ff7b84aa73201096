/*
 * Draws a scan overlay: a mask over everything except a horizontal frame, an optional frame
 * drawable, a line drawable sliding up and down inside it, and a centred hint below. The frame
 * rectangle is recomputed from margins, height and view width on every draw, and getFrameRect
 * reports that same rectangle in screen coordinates. A ValueAnimator created on attach and
 * cancelled on detach drives mLineFraction and triggers redraws. Setters that change frame
 * geometry request layout; the others only invalidate.
 */
package com.melrilio.ucocr.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 取景框：取景框外画遮罩，框上画边框和上下移动的扫描线，框下画提示文字
 */
public class CameraFrameView extends View {

    /**
     * Mask color in ARGB; setBackgroundColor writes here instead of changing the view's
     * background.
     */
    private int mMaskColor = 0xD9000000;
    private Drawable mFrameDrawable;
    private Drawable mFrameMiddleDrawable;
    /**
     * Frame height, side margin and top offset are in pixels; the constructor derives them from
     * dp, e.g. 93 dp is 279 px at density 3.
     */
    private int mFrameHeight;
    private int mFrameWidthMargin;
    private int mFrameMarginTop;
    private int mTextPadding;
    private String mText;
    /**
     * Shared by text and mask: onDraw switches it to the mask color and restores the text color
     * before drawing the hint.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by computeFrame so onDraw allocates nothing; code outside must copy it, as
     * getFrameRect does.
     */
    private final Rect mFrameRect = new Rect();
    private ValueAnimator mAnimator;
    /**
     * 0 puts the scan line at the frame top and 1 at its bottom; the animator reverses, so the
     * value runs 0, 1, 0 and so on.
     */
    private float mLineFraction;

    public CameraFrameView(Context context) {
        this(context, null);
    }

    public CameraFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // These dp values are truncated rather than rounded, unlike CommonUtil.dip2px.
        mFrameHeight = (int) (93 * density);
        mFrameWidthMargin = (int) (20 * density);
        mFrameMarginTop = (int) (180 * density);
        mTextPadding = (int) (30 * density);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(14 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFrameDrawable(Drawable frameDrawable) {
        mFrameDrawable = frameDrawable;
        invalidate();
    }

    public void setFrameMiddleDrawable(Drawable frameMiddleDrawable) {
        mFrameMiddleDrawable = frameMiddleDrawable;
        invalidate();
    }

    /**
     * 遮罩颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        mMaskColor = color;
        invalidate();
    }

    /**
     * The three geometry setters change values that computeFrame reads on the next draw and on
     * every getFrameRect call.
     */
    public void setFrameHeight(int frameHeight) {
        mFrameHeight = frameHeight;
        requestLayout();
    }

    public void setFrameWidthMargin(int frameWidthMargin) {
        mFrameWidthMargin = frameWidthMargin;
        requestLayout();
    }

    public void setFrameMarginTop(int frameMarginTop) {
        mFrameMarginTop = frameMarginTop;
        requestLayout();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float textSizePx) {
        mPaint.setTextSize(textSizePx);
        invalidate();
    }

    public void setTextPadding(int textPadding) {
        mTextPadding = textPadding;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * 取景框在屏幕上的位置
     */
    public Rect getFrameRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Copied before offsetting, since computeFrame returns the shared mFrameRect.
        Rect rect = new Rect(computeFrame());
        // Adds the view's screen position: a view at (0, 72) moves a frame top of 540 to 612.
        rect.offset(location[0], location[1]);
        return rect;
    }

    private Rect computeFrame() {
        // Before layout the view width is 0, so the display width is used; the right edge mirrors
        // the left margin, which keeps the frame horizontally centred.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // With width 1080, margin 60, top 540 and height 279 the frame is (60, 540, 1020, 819).
        mFrameRect.set(mFrameWidthMargin, mFrameMarginTop, width - mFrameWidthMargin, mFrameMarginTop + mFrameHeight);
        return mFrameRect;
    }

    /**
     * The field is nulled after cancelling, so the scan line stops being drawn; only a later
     * attach creates a new animator.
     */
    public void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a repeated attach from starting a second animator while one exists.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            // One pass from top to bottom takes 2 s at constant speed; REVERSE with INFINITE
            // repeats sends it back up, without end.
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mLineFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = computeFrame();
        int color = mPaint.getColor();
        mPaint.setColor(mMaskColor);
        // Four non-overlapping rectangles cover everything around the frame, full-width bands
        // above and below plus side strips level with it, so a translucent mask is equally dark
        // everywhere.
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
        mPaint.setColor(color);
        if (mFrameDrawable != null) {
            mFrameDrawable.setBounds(frame);
            mFrameDrawable.draw(canvas);
        }
        // The line is drawn only while an animator exists, so it disappears after cancelAnimation
        // or detach.
        if (mFrameMiddleDrawable != null && mAnimator != null) {
            // A drawable without an intrinsic height, which reports -1, still gets a 2-pixel line.
            int lineHeight = Math.max(mFrameMiddleDrawable.getIntrinsicHeight(), 2);
            int top = frame.top + (int) ((frame.height() - lineHeight) * mLineFraction);
            mFrameMiddleDrawable.setBounds(frame.left, top, frame.right, top + lineHeight);
            mFrameMiddleDrawable.draw(canvas);
        }
        if (!TextUtils.isEmpty(mText)) {
            // The y value is the text baseline, mTextPadding below the frame; horizontal centring
            // comes from the CENTER alignment set in the constructor.
            canvas.drawText(mText, frame.centerX(), frame.bottom + mTextPadding, mPaint);
        }
    }
}
