/*
 * Gives views a shadow through elevation: either a fixed 3 dp lift, or a chosen elevation with a
 * set outline opacity and, from Android 9, a shadow tint.
 */
package com.melrilio.ahuikit.utils;

import android.graphics.Outline;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewOutlineProvider;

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
        // Converts 3 dp to pixels. For example, at density 2.75 the elevation is 8.25 px.
        ViewCompat.setElevation(view, SHADOW_DP * view.getResources().getDisplayMetrics().density);
    }

    /**
     * A shadow of radius px at the given opacity (0-1); a color other than 0 tints it (Android 9+).
     */
    public static void addShadow(View view, int radius, final float alpha, int color) {
        if (view == null) {
            return;
        }
        // radius is used directly as the elevation in pixels, with no dp conversion.
        ViewCompat.setElevation(view, radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    // Copies the background's outline. When the background gives none, the whole
                    // view rectangle is used so the shadow still appears.
                    ViewOutlineProvider.BACKGROUND.getOutline(v, outline);
                    if (outline.isEmpty()) {
                        outline.setRect(0, 0, v.getWidth(), v.getHeight());
                    }
                    // alpha scales how dark the shadow is drawn. This provider replaces any
                    // outline provider the view had before.
                    outline.setAlpha(alpha);
                }
            });
        }
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
    }
}
