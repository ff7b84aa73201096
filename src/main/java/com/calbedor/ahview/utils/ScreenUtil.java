/*
 * Converts dp to pixels using the display density from the given context's resources.
 */
package com.calbedor.ahview.utils;

import android.content.Context;

public class ScreenUtil {

    /** dp to whole px, rounded */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
