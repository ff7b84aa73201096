/*
 * Runs network tasks on a lazily created, process-wide thread pool. execute builds the singleton
 * on first use, whose constructor assigns the static threadPoolExecutor, and then submits the
 * task. A task that throws while being submitted is dropped.
 */
package com.calbedor.advertsdk.common.net.schedule;

import com.calbedor.advertsdk.common.util.L;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * http 请求，线程池
 *
 */

public final class HttpTaskScheduler {

    /**
     * ThreadPoolExecutor adds a thread beyond the core three only when the 128-slot queue is full.
     * So the fourth thread starts only once 128 tasks are waiting.
     */
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 4;
    /**
     * In seconds. Only a thread above the core count is stopped after being idle this long.
     */
    private static final int KEEP_ALIVE_TIME = 10;

    public static Executor threadPoolExecutor;
    private static HttpTaskScheduler instance;

    private HttpTaskScheduler() {
        BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
        ThreadFactory threadFactory = new ThreadFactory() {

            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // The counter starts at 1, so threads are named HttpTaskScheduler #1, #2 and so
                // on.
                return new Thread(runnable, "HttpTaskScheduler #" + mCount.getAndIncrement());
            }
        };
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, poolWorkQueue, threadFactory);
    }

    private static HttpTaskScheduler getInstance() {
        if (null == instance) {
            synchronized (HttpTaskScheduler.class) {
                if (null == instance) {
                    instance = new HttpTaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 执行任务
     * @param runnable
     */
    public static void execute(Runnable runnable) {
        try {
            // Must come first, because the constructor is what assigns threadPoolExecutor.
            HttpTaskScheduler.getInstance();
            threadPoolExecutor.execute(runnable);
        } catch (Exception e) {
            // A rejection, which happens once four threads are busy and 128 tasks are queued, ends
            // here. The task is then lost without any callback.
            L.e(e.getMessage());
        }
    }
}
