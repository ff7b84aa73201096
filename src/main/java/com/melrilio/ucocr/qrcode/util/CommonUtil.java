/*
 * Converts dp to pixels as dp times density rounded by adding 0.5 before truncating, so 10 dp at
 * density 2.75 gives 28.
 */
package com.melrilio.ucocr.qrcode.util;

import android.content.Context;

/**
 * 扫码页用到的尺寸换算
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
