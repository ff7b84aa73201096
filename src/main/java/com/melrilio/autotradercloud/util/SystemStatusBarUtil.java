/*
 * Status bar helpers that work through window flags and the decor view's system UI flags.
 * setStatusBar lets the window draw the bar's background and, on request, lays content under the
 * bar and makes it transparent. setStatusTextColor switches the light-status-bar flag. Both read
 * the current flags and only add or remove bits, so they can be called in either order without
 * undoing each other.
 */
package com.melrilio.autotradercloud.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemStatusBarUtil {

    /**
     * The height of the status bar in px, or 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks the height up by name among the platform's dimen resources; getIdentifier returns
        // 0 when there is no such resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Lays the page under the status bar (immersive).
     *
     * @param isFitsSystemWindows whether the content keeps clear of the status bar
     * @param isShowStatusBarColor whether the status bar keeps a colour (else it is transparent)
     */
    public static void setStatusBar(Activity activity, boolean isFitsSystemWindows, boolean isShowStatusBarColor) {
        // The status bar colour API exists from Lollipop on; on older versions the method does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // For setStatusBarColor to take effect, the translucent flag must be off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (!isFitsSystemWindows) {
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the insets steady when bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decorView.setSystemUiVisibility(flags);
        if (!isShowStatusBarColor) {
            // When the colour is kept, the bar stays whatever colour the theme or an earlier call
            // gave it.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param isDark true for dark status bar text (over a light bar), false for light text
     */
    public static void setStatusTextColor(boolean isDark, Activity activity) {
        // The light-status-bar flag exists from Marshmallow on; on older versions the method does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing just this bit restores light text and leaves the other flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
