/*
 * Tells a single tap from a double tap by counting ACTION_DOWN events within a 500 ms window and
 * then calling singleClick or doubleClick once.
 */
package com.melrilio.atclibrary.base;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleClickListener implements View.OnTouchListener {

    private static int TIMEOUT = 500;
    private int clickCount = 0;
    private Handler handler = new Handler();

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            clickCount++;

            // Every press posts a check, but the first check to run clears the rest. Two presses
            // 200 ms apart call doubleClick 500 ms after the first, and three presses call
            // neither.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (1 == clickCount) {
                        singleClick();
                    } else if (2 == clickCount) {
                        doubleClick();
                    }

                    // 切记清除任务队列
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, TIMEOUT);
        }

        // Returning false leaves the touch unconsumed, so the view's other handling still runs.
        return false;
    }

    public abstract void doubleClick();

    public abstract void singleClick();
}
