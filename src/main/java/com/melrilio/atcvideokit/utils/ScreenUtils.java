/*
 * Converts dp to pixels using the display density, and reports the screen width in pixels.
 */
package com.melrilio.atcvideokit.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest. Example: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
