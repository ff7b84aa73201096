/*
 * Static helpers for the status bar. They read its height from the platform resources and lay the
 * content under the bar with an optional color. They also switch the bar's text and icons between
 * dark and light through the decor view's system UI flags.
 */
package com.melrilio.ahuikit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: its height, a see-through bar over the content, and dark or light text.
 */
public class SystemStatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the platform dimension by name; 0 when the context is null or the resource is
        // not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the content under the status bar. With useThemeColor the bar keeps the theme's
     * colorPrimaryDark; otherwise it is transparent, or translucent black when withShade is set.
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean withShade) {
        // Does nothing before Lollipop, where Window.setStatusBarColor is not available.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // ORing keeps system UI flags already set; these two let the content extend under the
        // status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window must draw the system bar backgrounds itself for setStatusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (!useThemeColor) {
            // Alpha 0x33 of 0xFF gives a faint black shade over the content; without withShade the
            // bar is fully see-through.
            window.setStatusBarColor(withShade ? Color.argb(0x33, 0, 0, 0) : Color.TRANSPARENT);
        }
    }

    /**
     * Dark status bar text (and icons) when dark is set, light otherwise (Android 6+).
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android 6 (M), so older versions are left
        // unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The flag asks for dark icons on a light bar; only this bit changes, the other flags
            // are kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
