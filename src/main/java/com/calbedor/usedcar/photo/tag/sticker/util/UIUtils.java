/*
 * Converts dp to whole pixels by scaling with screen density and rounding to nearest; for example,
 * 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.calbedor.usedcar.photo.tag.sticker.util;

import android.content.Context;

/**
 * Unit conversion for the photo editor.
 */
public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
