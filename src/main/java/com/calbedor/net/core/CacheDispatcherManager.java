/*
 * Holds a single lazily created manager that runs two AHCacheDispatcher threads sharing one
 * priority queue of AHRequest objects. addRequest first checks the threads. Only when both are
 * dead does it quit them and start a new pair on the same queue, so requests already queued stay
 * there. It then puts the request on the queue, where a running dispatcher can take it.
 */
package com.calbedor.net.core;

import com.calbedor.net.tools.L;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class CacheDispatcherManager {

    /**
     * The holder class delays creating the instance, and so starting the threads, until
     * getInstance is first called.
     */
    private static class CacheDispatcherHolder {
        private static CacheDispatcherManager INSTANCE = new CacheDispatcherManager();
    }

    private static final int DEFAULT_CACHE_DISPATCHER = 2;

    public static CacheDispatcherManager getInstance() {
        return CacheDispatcherHolder.INSTANCE;
    }

    private ArrayList<AHCacheDispatcher> mDispatchers = new ArrayList<>(2);
    /**
     * Requests are taken in AHRequest's natural ordering, as PriorityBlockingQueue requires.
     */
    private BlockingQueue<AHRequest> mCacheQueue = new PriorityBlockingQueue<AHRequest>();

    private CacheDispatcherManager() {
        initCacheDispatchers(DEFAULT_CACHE_DISPATCHER);
    }

    private void initCacheDispatchers(int size) {
        L.v("initCacheDispatchers 初始化线程数 " + size);
        // Clearing drops the old dispatchers before the new ones are added, so the list only ever
        // holds the current pair.
        mDispatchers.clear();
        for (int i = 0; i < size; i++) {
            AHCacheDispatcher dispatcher = new AHCacheDispatcher(mCacheQueue);
            dispatcher.start();
            L.v(dispatcher.hashCode() + "缓存线程 添加");
            mDispatchers.add(dispatcher);
        }
    }

    /**
     * Releases all dispatchers currently running.
     */
    @Deprecated
    public void stop() {
        try {
            for (int i = 0; i < mDispatchers.size(); i++) {
                mDispatchers.get(i).quit();
            }
        } catch (Throwable e) {
            L.e("AHCacheDispatcher stop", e);
        }
    }

    public void addRequest(AHRequest request) {
        verify();
        mCacheQueue.add(request);
    }

    /**
     * Synchronized so that concurrent addRequest calls cannot both rebuild the dispatcher list.
     */
    private synchronized void verify() {
        int stopSize = 0;
        for (AHCacheDispatcher dispatcher : mDispatchers) {
            if (!dispatcher.isAlive()) {
                stopSize += 1;
                L.v(dispatcher.hashCode() + "缓存线程 已经失效");
            }
        }
        // A rebuild needs every dispatcher to be dead. If one of the two is still alive, nothing
        // changes and only the counts are logged.
        if (DEFAULT_CACHE_DISPATCHER == stopSize) {
            for (AHCacheDispatcher dispatcher : mDispatchers) {
                try {
                    dispatcher.quit();
                } catch (Throwable e) {
                    L.e("cache verify", e);
                }
                L.v(dispatcher.hashCode() + "缓存线程 手动关闭");
            }
            initCacheDispatchers(DEFAULT_CACHE_DISPATCHER);
            return;
        }
        L.v("缓存线程：" + mDispatchers.size() + " 失效线程：" + stopSize);
    }
}
