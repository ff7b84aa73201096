/*
 * Resolves theme attributes in two steps: the context's own theme first, then the UCUIKit style as
 * defaults. The found value is turned into a color, color state list, pixel size, dp size or
 * drawable. Colors and dimensions go through the shared resolve helper, while state lists and
 * drawables repeat the same fallback with TypedArrays. Each method returns 0 or null for a null
 * context or for an attribute that neither source defines.
 */
package com.melrilio.ahuikit.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.melrilio.ahuikit.R;

/**
 * Reads the UI kit's theme attributes (ucui_*) from a context's theme, falling back on the kit's
 * defaults (style UCUIKit) for those the theme does not set.
 */
public class UCUIResUtil {

    /**
     * attr's value in the context's theme, or else in the kit's defaults (style UCUIKit).
     */
    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // A null context yields null, which each caller turns into 0.
        if (context == null) {
            return null;
        }
        // resolveRefs is true, so an attribute pointing at a resource comes back with its data
        // resolved, and resourceId records which resource it was.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        // Only reached when the theme lacks attr; the defStyleRes argument makes the TypedArray
        // read UCUIKit's value. The array is recycled in finally, even if getValue throws.
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr}, 0, R.style.UCUIKit);
        try {
            return array.getValue(0, value) ? value : null;
        } finally {
            array.recycle();
        }
    }

    /**
     * The color of attr, or 0 when the theme does not set it.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            return 0;
        }
        // A reference that is not a literal color, such as a color state list resource, is loaded
        // through Resources, which gives its default color. Literal ARGB or RGB values are taken
        // straight from data.
        if (value.resourceId != 0 && value.type != TypedValue.TYPE_INT_COLOR_ARGB8
                && value.type != TypedValue.TYPE_INT_COLOR_RGB8) {
            return context.getResources().getColor(value.resourceId);
        }
        return value.data;
    }

    public static ColorStateList getAttrColorStateList(Context context, int attr) {
        if (context == null) {
            return null;
        }
        // Same two-step fallback as resolve, but hasValue decides whether the theme defines attr
        // before the UCUIKit style is read.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        if (!array.hasValue(0)) {
            array.recycle();
            array = context.obtainStyledAttributes(null, new int[]{attr}, 0, R.style.UCUIKit);
        }
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * The dimension of attr in pixels, or 0.
     */
    public static int getAttrPixel(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        // Only TYPE_DIMENSION counts, so a plain integer or float attribute gives 0.
        if (value == null || value.type != TypedValue.TYPE_DIMENSION) {
            return 0;
        }
        // complexToDimensionPixelSize rounds but never turns a non-zero size into 0. For example,
        // 0.2dp at density 2 is 0.4 px, which becomes 1 px.
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    /**
     * The dimension of attr in dp (pixels divided by the density), or 0.
     */
    public static int getAttrDp(Context context, int attr) {
        int pixel = getAttrPixel(context, attr);
        if (pixel == 0) {
            return 0;
        }
        // Converts back from the rounded pixels. For example, 45 px at density 3.0 gives 15 dp;
        // pixel rounding can make the result differ from the declared dp by one.
        return Math.round(pixel / context.getResources().getDisplayMetrics().density);
    }

    public static Drawable getAttrDrawable(Context context, int attr) {
        if (context == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        if (!array.hasValue(0)) {
            array.recycle();
            array = context.obtainStyledAttributes(null, new int[]{attr}, 0, R.style.UCUIKit);
        }
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }
}
