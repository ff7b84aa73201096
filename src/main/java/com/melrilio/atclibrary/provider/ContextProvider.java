/*
 * A static holder of the application context: init sets it and getContext reads it, returning null
 * before init has run.
 */
package com.melrilio.atclibrary.provider;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; set once by the application.
 */
public class ContextProvider {
    private static Context sContext;

    public static void init(Context context) {
        // Prefers the application context so the static field does not hold an activity. Falls
        // back to the given context when getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
