/*
 * Wraps InputMethodManager from the given context, and every method does nothing when the context,
 * view or service is missing. The Activity form of close uses the focused view, or else the
 * window's decor view, because hiding needs a window token from that window.
 */
package com.calbedor.ahkit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoardUtil {

    /** shows the keyboard for the focused input */
    public static void openKeybord(Context context) {
        InputMethodManager imm = imm(context);
        if (imm != null) {
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already shown hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** focuses the view and shows the keyboard for it */
    public static void openKeybord(View view, Context context) {
        InputMethodManager imm = imm(context);
        if (view == null || imm == null) {
            return;
        }
        // Focus comes first because showSoftInput acts only for the view that currently has input
        // focus.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** hides the keyboard of the view's window */
    public static void closeKeybord(View view, Context context) {
        InputMethodManager imm = imm(context);
        if (view == null || imm == null) {
            return;
        }
        // Flags of 0 hide the keyboard whether it was shown implicitly or forced.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** hides the keyboard of the activity's focused view */
    public static void closeKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        closeKeybord(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
