/*
 * Stand-in for Volley's RequestQueue (the app maker's modified Volley, which no registry serves): a
 * priority queue served by a few NetworkDispatcher threads, with cancelling by filter. Answers reach
 * the request's listeners on the main thread.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.HttpStack;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private static final int DEFAULT_POOL_SIZE = 4;

    /**
     * This network queue is the only queue, and shouldCache is never read. Standard Volley's
     * RequestQueue also keeps a cache queue and a cache dispatcher, which can answer a request
     * from its cache without going to the network.
     */
    private final PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<>();
    private final Set<Request<?>> mCurrentRequests = new HashSet<>();
    private final AtomicInteger mSequence = new AtomicInteger();
    private final HttpStack mStack;
    private final NetworkDispatcher[] mDispatchers;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(HttpStack stack, int threadPoolSize) {
        mStack = stack;
        mDispatchers = new NetworkDispatcher[threadPoolSize];
    }

    public RequestQueue(HttpStack stack) {
        this(stack, DEFAULT_POOL_SIZE);
    }

    /** Starts the dispatchers, stopping any that run already. */
    public void start() {
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new NetworkDispatcher(mNetworkQueue, mStack, this);
            mDispatchers[i].start();
        }
    }

    public void stop() {
        for (NetworkDispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        synchronized (mCurrentRequests) {
            mCurrentRequests.add(request);
        }
        request.setSequence(mSequence.incrementAndGet());
        mNetworkQueue.add(request);
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (mCurrentRequests) {
            for (Request<?> request : mCurrentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    void finish(Request<?> request) {
        synchronized (mCurrentRequests) {
            mCurrentRequests.remove(request);
        }
    }

    /** Runs on the main thread. */
    public void postToMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
