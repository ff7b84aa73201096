/*
 * One process-wide fixed thread pool, created eagerly with the class, that runs submitted jobs off
 * the calling thread.
 */
package com.calbedor.commontools.java;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs.
 */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    /**
     * There are at least two threads: a single-core device still gets 2, and an eight-core one
     * gets 8.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
