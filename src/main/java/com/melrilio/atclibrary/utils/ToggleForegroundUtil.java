/*
 * Reports when the app enters the foreground or leaves it, counting how many activities are
 * started. The callbacks object counts only once it is registered on the Application; the first
 * start and the last stop notify every registered listener. reset sets the count back to zero.
 */
package com.melrilio.atclibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app comes back to the foreground or goes to the background, by
 * counting the started activities (registered on the application).
 */
public class ToggleForegroundUtil {

    public interface ToggleForegroundListener {
        void onBackToForeground(Activity activity);

        void onBackToBackground(Activity activity);
    }

    private static final List<ToggleForegroundListener> sListeners = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop; 0 means none is visible.
     */
    private static int sStartedCount = 0;

    public static final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Going from 0 to 1 means the app just came to the foreground; later starts, for
            // example opening a second screen, only raise the count.
            sStartedCount++;
            if (sStartedCount == 1) {
                // Iterates a copy so a listener may register or remove listeners during the
                // callback without a ConcurrentModificationException.
                for (ToggleForegroundListener l : new ArrayList<>(sListeners)) {
                    l.onBackToForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count from going below zero, for instance when a stop arrives
            // after reset.
            if (sStartedCount > 0) {
                sStartedCount--;
                if (sStartedCount == 0) {
                    // Reaching 0 means no activity is visible, and the stopped activity is passed
                    // to the listeners.
                    for (ToggleForegroundListener l : new ArrayList<>(sListeners)) {
                        l.onBackToBackground(activity);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void registerToggleForegroundListener(ToggleForegroundListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeToggleForegroundListener(ToggleForegroundListener listener) {
        // Removing a listener that was never added does nothing.
        sListeners.remove(listener);
    }

    /** forgets the started activities, after the app has finished them all */
    public static void reset() {
        // Without this, a stale count would make the next start miss the 0→1 foreground change.
        sStartedCount = 0;
    }
}
