/*
 * Moves work off the main thread and back: postBackgroundIORunnable runs a task on one shared,
 * lazily created pool and posts its result through a main-looper Handler, while postMain runs a
 * task on the main thread, inline when already there.
 */
package com.melrilio.ahnetwork.http.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a background IO pool and hands its result to the main thread.
 */
public class ThreadPoolFactory {

    public interface ThreadRunnable<T> {
        T run();
    }

    public interface ThreadCallback<T> {
        void onThreadFinished(T result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ExecutorService sIOExecutor;

    public static ExecutorService getIOExecutor() {
        // Double-checked locking on a volatile field creates the pool once, even when several
        // threads ask for it at the same time.
        if (sIOExecutor == null) {
            synchronized (ThreadPoolFactory.class) {
                if (sIOExecutor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // A cached pool starts threads as tasks arrive and reuses idle ones; daemon
                    // threads keep the process from waiting on them, and the counter names them
                    // atc-io-1, atc-io-2 and so on.
                    sIOExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "atc-io-" + count.incrementAndGet());
                            t.setDaemon(true);
                            return t;
                        }
                    });
                }
            }
        }
        return sIOExecutor;
    }

    public static void postMain(Runnable runnable) {
        // Running inline on the main thread keeps the call synchronous there instead of deferring
        // it to a later pass of the loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Runs runnable in the background; callback (may be null) gets its result on the main thread.
     */
    public static <T> void postBackgroundIORunnable(final ThreadRunnable<T> runnable, final ThreadCallback<T> callback) {
        if (runnable == null) {
            return;
        }
        getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final T result = runnable.run();
                if (callback != null) {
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
