/*
 * Builds one Path on every draw: the bounds are shrunk by the arrow height on the arrow's side, a
 * rounded rectangle with corner radius mAngle is added, and when the arrow is enabled a closed
 * triangle with its base on that edge and its tip reaching back out to the bounds is added too.
 * The whole path is filled with one paint, so bubble and arrow share color, alpha and color
 * filter.
 */
package com.melrilio.ahuikit.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle of one color with a small triangle (the arrow) on one side, at a given
 * offset along that side.
 */
public class BubbleDrawable extends Drawable {

    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private ArrowLocation mArrowLocation = ArrowLocation.TOP;
    private boolean mArrowEnable = true;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mArrowPosition;
    private float mAngle;

    public BubbleDrawable(int color, float arrowWidth, float arrowHeight, float angle) {
        mPaint.setColor(color);
        mArrowWidth = arrowWidth;
        mArrowHeight = arrowHeight;
        mAngle = angle;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setArrowLocation(ArrowLocation location) {
        mArrowLocation = location;
        invalidateSelf();
    }

    public void setArrowEnable(boolean enable) {
        mArrowEnable = enable;
        invalidateSelf();
    }

    public void setArrowWidth(float width) {
        mArrowWidth = width;
        invalidateSelf();
    }

    public void setArrowHeight(float height) {
        mArrowHeight = height;
        invalidateSelf();
    }

    /**
     * Offset of the arrow's start along its side, in px.
     */
    public void setArrowPosition(float position) {
        mArrowPosition = position;
        invalidateSelf();
    }

    public void setAngle(float angle) {
        mAngle = angle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        // A disabled arrow counts as zero height, so the rectangle fills the whole bounds.
        float h = mArrowEnable ? mArrowHeight : 0;
        switch (mArrowLocation) {
            case LEFT:
                mRect.left += h;
                break;
            case RIGHT:
                mRect.right -= h;
                break;
            case TOP:
                mRect.top += h;
                break;
            default:
                mRect.bottom -= h;
                break;
        }
        mPath.reset();
        // mAngle is used as both corner radii, in px.
        mPath.addRoundRect(mRect, mAngle, mAngle, Path.Direction.CW);
        // A zero or negative height adds no triangle.
        if (mArrowEnable && h > 0) {
            // The offset is measured from the shrunk rectangle's top for LEFT and RIGHT, and from
            // its left for TOP and BOTTOM. With bounds 0 to 100, TOP, height 6, width 12 and
            // position 10, the rectangle starts at y 6 and the triangle runs from (10, 6) up to
            // the tip (16, 0) and down to (22, 6).
            float p = mArrowPosition;
            float w = mArrowWidth;
            switch (mArrowLocation) {
                case LEFT:
                    mPath.moveTo(mRect.left, mRect.top + p);
                    mPath.lineTo(mRect.left - h, mRect.top + p + w / 2);
                    mPath.lineTo(mRect.left, mRect.top + p + w);
                    break;
                case RIGHT:
                    mPath.moveTo(mRect.right, mRect.top + p);
                    mPath.lineTo(mRect.right + h, mRect.top + p + w / 2);
                    mPath.lineTo(mRect.right, mRect.top + p + w);
                    break;
                case TOP:
                    mPath.moveTo(mRect.left + p, mRect.top);
                    mPath.lineTo(mRect.left + p + w / 2, mRect.top - h);
                    mPath.lineTo(mRect.left + p + w, mRect.top);
                    break;
                default:
                    mPath.moveTo(mRect.left + p, mRect.bottom);
                    mPath.lineTo(mRect.left + p + w / 2, mRect.bottom + h);
                    mPath.lineTo(mRect.left + p + w, mRect.bottom);
                    break;
            }
            // Closing joins the triangle's ends along the rectangle's edge.
            mPath.close();
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and the area around the arrow stay transparent, so the drawable is never
        // reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
