/*
 * Registers itself on the activity's content view when constructed. On each layout it compares the
 * visible frame's bottom with the root height and reports only changes in the keyboard's state. No
 * events arrive before bindKeyBoardListener is called; destroy removes the registration and drops
 * the listener.
 */
package com.melrilio.atclibrary.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard showing or hiding (the visible frame
 * shrinking by more than a fifth of the screen).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * The last reported state. It starts false, so the first report is always a show.
     */
    private boolean mShowing = false;

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void bindKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // Layouts before a listener is bound are ignored and do not update mShowing.
        if (mContentView == null || mKeyBoardListener == null) {
            return;
        }
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        // For example, a root 2000 px high with a visible bottom at 1200 gives 800, which is above
        // 400, so the keyboard counts as shown. A 100 px navigation bar stays under the threshold.
        boolean showing = keyboardHeight > screenHeight / 5;
        if (showing != mShowing) {
            mShowing = showing;
            // On hide the height is reported as 0.
            mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
        }
    }

    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mKeyBoardListener = null;
    }
}
