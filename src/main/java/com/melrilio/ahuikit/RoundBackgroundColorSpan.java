/*
 * Draws a span of text as a label on a rounded rectangle filled with bgColor, with an optional
 * bgLineColor outline and the text in textColor. getSize measures the text, stores its width in
 * mSize and returns the width the layout reserves. draw then sizes the rectangle from mSize, so it
 * relies on getSize having run first for the same text. The padding and spacing setters take dp
 * and convert to px.
 */
package com.melrilio.ahuikit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.melrilio.atclibrary.utils.UIUtil;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mTextSize;
    private int bgLineColor;
    /**
     * Text width from the latest getSize call, read again by draw.
     */
    private int mSize;
    private Rect mPadding;
    private int mRadius;
    private int mTextPadding;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
        mPadding = new Rect();
    }

    /**
     * 描边颜色
     */
    public void setBgLineColor(@ColorInt int color) {
        bgLineColor = color;
    }

    /**
     * 左右内边距
     */
    public void setPaddingLR(int paddingLR) {
        mPadding.set(UIUtil.dip2px((float) paddingLR), 0, UIUtil.dip2px((float) paddingLR), 0);
    }

    /**
     * 文本大小
     */
    public void setTextSize(int textSize) {
        // In dp; until set it stays 0 and the paint's own text size is used.
        mTextSize = UIUtil.dip2px(textSize);
    }

    /**
     * 文本间距
     */
    public void setTextPadding(int textPadding) {
        mTextPadding = UIUtil.dip2px(textPadding);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mTextSize > 0) {
            paint.setTextSize(mTextSize);
        }
        mSize = (int) paint.measureText(text, start, end);
        // E.g. a 60px text with 8px side padding and 4px mTextPadding reserves 80px, but the
        // rectangle is only 76px wide, leaving the extra 4px as a gap after it.
        return mSize + mPadding.left + mPadding.right + mTextPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float storeWidth = paint.getStrokeWidth();
        float oldTextSize = paint.getTextSize();

        paint.setStyle(Paint.Style.FILL);
        if (mTextSize > 0) {
            paint.setTextSize(mTextSize);
        }
        paint.getFontMetrics();

        // draw round background
        paint.setColor(bgColor);

        paint.setAntiAlias(true);
        // Measured from the baseline y: with ascent -30, descent 8 and y 100 the rectangle runs
        // from 62 to 108.
        RectF back = new RectF(x, y + paint.getFontMetrics().ascent - paint.getFontMetrics().descent,
                x + mSize + mPadding.left + mPadding.right, y + paint.getFontMetrics().descent);
        canvas.drawRoundRect(back, mRadius, mRadius, paint);

        // A colour of 0 means no outline, so fully transparent cannot be used as an outline
        // colour; the outline uses the paint's current stroke width.
        if (bgLineColor != 0) {
            paint.setColor(bgLineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(back, mRadius, mRadius, paint);
        }

        // draw text
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(storeWidth);
        // Text starts after the left padding and sits on the line's own baseline.
        canvas.drawText(text, start, end, x + mPadding.left, y , paint);

        // restore color and text size
        paint.setColor(oldColor);
        paint.setTextSize(oldTextSize);
    }
}
