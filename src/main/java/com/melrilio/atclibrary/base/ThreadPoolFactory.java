/*
 * Runs ThreadRunnable work on one shared cached thread pool and posts the result to a main-looper
 * handler for the optional callback.
 */
package com.melrilio.atclibrary.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking work (disk, network, SDK calls) on a background pool and hands its result back
 * on the main thread.
 */
public class ThreadPoolFactory {

    public interface ThreadRunnable<T> {
        T run();
    }

    public interface ThreadCallback<T> {
        void onThreadFinished(T result);
    }

    /**
     * A cached pool makes threads as needed and reuses idle ones, so parallel blocking tasks do
     * not wait for each other.
     */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** runs the work in the background, with no result wanted */
    public static <T> void postBackgroundIORunnable(ThreadRunnable<T> runnable) {
        postBackgroundIORunnable(runnable, null);
    }

    public static <T> void postBackgroundIORunnable(final ThreadRunnable<T> runnable, final ThreadCallback<T> callback) {
        IO_POOL.execute(new Runnable() {
            @Override
            public void run() {
                // If run throws, that pool task ends and the callback is never posted.
                final T result = runnable.run();
                if (callback != null) {
                    // The result is handed over on the main thread, even when it is null.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onThreadFinished(result);
                        }
                    });
                }
            }
        });
    }
}
