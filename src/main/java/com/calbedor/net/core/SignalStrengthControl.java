/*
 * An eager singleton that stores one context for later network-state reads.
 */
package com.calbedor.net.core;

import android.content.Context;

/**
 * Keeps the application context for reading the network state.
 */
public class SignalStrengthControl {

    private static final SignalStrengthControl INSTANCE = new SignalStrengthControl();

    private Context mContext;

    public static SignalStrengthControl get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Storing the application context keeps the static singleton from holding on to an
        // Activity; a null argument clears the stored context.
        mContext = context == null ? null : context.getApplicationContext();
    }
}
