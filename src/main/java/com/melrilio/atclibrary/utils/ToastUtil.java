/*
 * Shows short toasts from any thread by running the work on the main looper. Only one toast is
 * kept in sToast at a time: each new message cancels the one before, so rapid messages replace
 * each other instead of queuing. The int overloads resolve the text from resources and pass it to
 * show(String, Type).
 */
package com.melrilio.atclibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.melrilio.atclibrary.provider.ContextProvider;

/**
 * Short messages to the user, from any thread. A SUCCESS or FAILED toast is shown in the middle of
 * the screen, a NORMAL one at the bottom.
 */
public class ToastUtil {

    public enum Type {
        NORMAL, SUCCESS, FAILED
    }

    /**
     * Bound to the main looper so a toast requested on a worker thread is shown on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Written and read only inside the runnable, which always runs on the main thread.
     */
    private static Toast sToast;

    public static void show(String msg) {
        show(msg, Type.NORMAL);
    }

    public static void show(int resId) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            show(context.getString(resId), Type.NORMAL);
        }
    }

    public static void show(int resId, Type type) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            show(context.getString(resId), type);
        }
    }

    public static void show(final String msg, final Type type) {
        final Context context = ContextProvider.getContext();
        // No context, or an empty message, shows nothing.
        if (context == null || ATCEmptyUtil.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    // Cancels the visible toast so the new message appears at once.
                    sToast.cancel();
                }
                sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                if (type == Type.SUCCESS || type == Type.FAILED) {
                    sToast.setGravity(Gravity.CENTER, 0, 0);
                }
                sToast.show();
            }
        };
        // On the main thread the toast is shown at once; elsewhere it is posted, so it appears
        // after the current UI work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
