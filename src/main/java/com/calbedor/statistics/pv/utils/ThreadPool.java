/*
 * Provides one shared, low-priority executor for background work, reached through
 * getInstance().execute. Tasks go to a bounded queue, and when both queue and threads are full,
 * the oldest waiting task is dropped to make room for the new one.
 */
package com.calbedor.statistics.pv.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Two core threads; up to four once the queue fills, with extras ending after 10 idle seconds.
     * Queue capacity is CPU_COUNT * 8, e.g. 4 cores give 32.
     */
    private static final Executor THREAD_POOL = new ThreadPoolExecutor(2, 4, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(CPU_COUNT * 8), new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {

            // Threads are numbered from 1 in creation order.
            Thread thread = new Thread(r, "PVSYSTEM#THREAD_POOL#" + mCount.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    }, new java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy());

    private static ThreadPool sThreadPool = new ThreadPool();

    public static ThreadPool getInstance() {
        return sThreadPool;
    }

    public void execute(Runnable command) {
        THREAD_POOL.execute(command);
    }
}
