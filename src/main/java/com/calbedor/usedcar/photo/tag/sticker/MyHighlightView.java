/*
 * Holds one placed sticker: its drawable and the rectangle it is drawn in, in overlay coordinates.
 * The overlay moves it with offset, hit-tests it with contains and isOnDeleteHandle, and calls
 * removed when it drops it, which runs the callback set by setOnRemove. draw is for the screen and
 * adds the focus marks; drawContent leaves them out.
 */
package com.calbedor.usedcar.photo.tag.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A sticker placed on the overlay: its drawable, where it is, and whether it has the focus (a
 * frame and a delete handle at its top-right corner are drawn then).
 */
public class MyHighlightView {

    private final Drawable drawable;
    private final RectF rect;
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;
    private Runnable onRemove;

    public MyHighlightView(Drawable drawable, RectF rect, float handleRadius) {
        this.drawable = drawable;
        // The rectangle is copied, so later changes to the caller's RectF do not move the sticker;
        // getDrawRect returns this live copy instead.
        this.rect = new RectF(rect);
        this.handleRadius = handleRadius;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public RectF getDrawRect() {
        return rect;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public boolean contains(float x, float y) {
        return rect.contains(x, y);
    }

    /**
     * True when the point is on the delete handle of a focused sticker.
     */
    public boolean isOnDeleteHandle(float x, float y) {
        // The handle is a circle centred on the top-right corner, so it reaches outside the
        // rectangle; with radius 20, a point 10 left of and 10 below the corner gives 100 + 100 =
        // 200, within 400, and hits.
        float dx = x - rect.right;
        float dy = y - rect.top;
        return focused && dx * dx + dy * dy <= handleRadius * handleRadius;
    }

    public void offset(float dx, float dy) {
        rect.offset(dx, dy);
    }

    public void setOnRemove(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    void removed() {
        if (onRemove != null) {
            onRemove.run();
        }
    }

    /**
     * Draws the sticker only, as it goes into the saved picture.
     */
    public void drawContent(Canvas canvas) {
        // Bounds are reset from the current rectangle on every draw, truncated to whole pixels, so
        // a move shows at the next draw.
        drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        drawable.draw(canvas);
    }

    public void draw(Canvas canvas) {
        drawContent(canvas);
        if (focused) {
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.right, rect.top, handleRadius, handlePaint);
        }
    }
}
