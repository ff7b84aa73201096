package com.calbedor.advertsdk.common.util;

import android.content.Context;

/**
 * Reads the device's advertising id. The id is served by Google Play services, which is not part
 * of this build, so the listener is told the id is unavailable.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public interface AIDListener {
        void onSuccess(String aid);

        void onError(String error);
    }

    public static void getAdvertisingId(Context context, AIDListener listener) {
        if (listener != null) {
            listener.onError("advertising id service not available");
        }
    }
}
