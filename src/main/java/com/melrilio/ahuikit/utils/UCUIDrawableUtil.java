/*
 * Builds a new GradientDrawable on every call, so a caller may change the result without affecting
 * drawables handed to other views.
 */
package com.melrilio.ahuikit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Plain shape drawables made in code.
 */
public class UCUIDrawableUtil {

    /**
     * A rounded rectangle (radius in px) filled with fillColor, with a stroke of strokeWidth px
     * when strokeWidth is above 0.
     */
    public static Drawable getRectangleDrawable(Context context, float radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A strokeWidth of 0 or below leaves the shape without a border. For example, strokeWidth
        // 2 draws a 2 px border in strokeColor.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
