/*
 * Lazily builds a single OkHttpClient with 20-second connect, read and write timeouts, and returns
 * that same instance to every caller.
 */
package com.melrilio.ahnetwork.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that the requests share (its pool and dispatcher); callers derive their own
 * with newBuilder().
 */
public class OkHttpClientProvider {
    private static final long TIMEOUT_SECONDS = 20;
    /**
     * volatile so that the double-checked lock publishes a fully built client; the second null
     * check inside the lock stops two threads from each building one.
     */
    private static volatile OkHttpClient sClient;

    public static OkHttpClient okHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpClientProvider.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }
}
