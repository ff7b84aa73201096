package com.melrilio.ahuikit.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Small view helpers of the UI kit.
 */
public class UCUIViewUtils {

    private static final float SHADOW_DP = 3f;

    /**
     * Lifts a card above its background so that it casts the kit's soft shadow.
     */
    public static void addShadow(View view) {
        if (view == null) {
            return;
        }
        ViewCompat.setElevation(view, SHADOW_DP * view.getResources().getDisplayMetrics().density);
    }
}
