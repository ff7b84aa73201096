/*
 * Converts dp to whole pixels: 10dp at density 2.75 gives 27.5 + 0.5, which the cast truncates to
 * 28.
 */
package com.calbedor.commontools.android;

import android.content.Context;

public class ScreenUtils {

    /** dp to whole px, rounded */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
