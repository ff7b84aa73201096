/*
 * Forwards keyboard opening and closing to KeyBoardUtil and decides whether a touch should hide
 * the keyboard.
 */
package com.melrilio.atclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calbedor.ahkit.utils.KeyBoardUtil;

/**
 * Keyboard helpers of the app's pages.
 */
public class ATCKeyBoardUtil {

    public static void openKeybord(View view, Context context) {
        KeyBoardUtil.openKeybord(view, context);
    }

    public static void closeKeybord(View view, Context context) {
        KeyBoardUtil.closeKeybord(view, context);
    }

    /** hides the keyboard of the activity's focused view */
    public static void closeKeybord(Activity activity) {
        KeyBoardUtil.closeKeybord(activity);
    }

    /**
     * True when the focused view is an input and the touch falls outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // When the focused view is not an EditText, null included, the answer is false.
        if (!(v instanceof EditText)) {
            return false;
        }
        return !UIUtil.containsEvent(v, event);
    }
}
