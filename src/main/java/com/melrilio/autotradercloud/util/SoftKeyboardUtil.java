/*
 * Watches the keyboard by checking every global layout of the activity's window and comparing the
 * window's height with its visible area. Each observeSoftKeyboard call adds its own layout
 * listener, with its own remembered height.
 */
package com.melrilio.autotradercloud.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * Tells the listener each time the soft keyboard shows or hides, with its height, judged from
     * the visible part of the window.
     */
    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout reports the current state.
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // This can be nonzero with no keyboard, for example the status bar's height, which
                // is why visibility is judged by the ratio below rather than by this value.
                int keyboardHeight = height - displayHeight;
                // Only changes are reported, so repeated layouts at the same height do not call
                // the listener again.
                if (previousKeyboardHeight != keyboardHeight) {
                    // The keyboard counts as shown once it covers more than a quarter of the window.
                    boolean hide = (double) displayHeight / height > 0.75;
                    // Example: a 2000 px window with 1100 px visible gives a ratio of 0.55, so
                    // visible is true and a height of 900 is reported.
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }
}
