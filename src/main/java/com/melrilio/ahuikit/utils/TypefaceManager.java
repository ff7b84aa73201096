/*
 * Loads the icon font from the app's assets at most once per process and sets it on text views. A
 * failed load is remembered as null, so later calls leave text views untouched and do not retry.
 */
package com.melrilio.ahuikit.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives glyph text views (arrows, dots) the kit's icon font when the app ships it in its assets
 * (iconfont.ttf); without it the text keeps its own font.
 */
public class TypefaceManager {
    private static final String ICON_FONT = "iconfont.ttf";
    private static Typeface sIconFont;
    private static boolean sLoaded;

    /**
     * Synchronized so that concurrent first calls read the asset only once. sLoaded is set before
     * the attempt, so a missing font is tried only on the first call.
     */
    private static synchronized Typeface getIconFont(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                sIconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
            } catch (RuntimeException e) {
                sIconFont = null;
            }
        }
        return sIconFont;
    }

    public static void applyTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getIconFont(textView.getContext());
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
