/*
 * Shares one OkHttpClient and throttles HttpRequest execution by priority. Until setPriorityMaxNum
 * receives a positive limit, addRequestQueue runs every request at once. After that, each priority
 * has a counter of free slots: addRequestQueue decrements it when it starts a request,
 * requestFinish increments it when one ends, and requests that find no free slot wait in a queue
 * for their priority. requestFinish must therefore be called once for each started request, or
 * that priority's slots stay taken. getPriority maps a condition string or URL, registered through
 * setPriorityCondition, to the priority used for this scheduling.
 */
package com.calbedor.ahnetwork;

import com.calbedor.ahnetwork.HttpRequest.Priority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;

/**
 * @记录请求统一处理方法
 */
public class NetworkManager {
    private static OkHttpClient mOkHttpClient;
    private static Map<String, HttpRequest.Priority> mConditionMap;//不同加载条件对应的不同优先级 <String,条件, Priority,请求优先级>

    /**
     * Counts free slots rather than a fixed maximum: it drops by one per started HIGH request and
     * rises by one per finished one, and setPriorityMaxNum overwrites it with the value it is
     * given.
     */
    private static AtomicInteger mHighMaxNum = new AtomicInteger(6);//当前高级别能同时请求的最大个数
    private static AtomicInteger mNormalMaxNum = new AtomicInteger(3);//当前中级别能同时请求的最大个数
    private static AtomicInteger mLowMaxNum = new AtomicInteger(2);//当前低级别能同时请求的最大个数
    /**
     * Holds waiting requests per priority. It is created on the first addRequestQueue call after
     * priorities are enabled, so requestFinish does nothing before then.
     */
    private static Map<HttpRequest.Priority, BlockingQueue<HttpRequest>> mRequestMap;

    private final static int REQUEST_QUEUE_NUM = 150;
    private final static int DEFAULT_CONNECTION_TIME_OUT = 20;//连接超时，默认20s(单位:秒)
    private final static int DEFAULT_READ_TIME_OUT = 20;//读取超时，默认20s(单位:秒)
    private final static int DEFAULT_WRITE_TIME_OUT = 20;//写入超时，默认20s(单位:秒)

    /**
     * Stays true once any positive limit is given, switching addRequestQueue from immediate
     * execution to slot counting.
     */
    private static boolean sIsSetPriority = false;

    private NetworkManager() {
        super();
    }

    public static OkHttpClient getOkHttpClient() {//多次调用只会创建一个OkHttpClient
        if (mOkHttpClient == null) {
            synchronized (NetworkManager.class) {//双重检查加锁
                if (mOkHttpClient == null) {
                    Builder builder = new Builder();
                    builder.connectTimeout(DEFAULT_CONNECTION_TIME_OUT, TimeUnit.SECONDS);
                    builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
                    builder.writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS);
                    // With redirects off, a 3xx response reaches the caller instead of being
                    // followed.
                    builder.followRedirects(false);  //禁止OkHttp的重定向操作
                    builder.followSslRedirects(false);//禁止https重定向
                    mOkHttpClient = builder.build();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 设置不同优先级等级能同时请求的最大个数
     *
     * @param high   高优先级请求
     * @param normal 中优先级请求
     * @param low    低优先级请求
     */
    public static void setPriorityMaxNum(int high, int normal, int low) {
        int maxRequest = 0;
        // A non-positive argument leaves that counter unchanged and adds nothing to the total.
        if (high > 0) {
            mHighMaxNum.set(high);
            maxRequest += high;
            sIsSetPriority = true;
        }
        if (normal > 0) {
            mNormalMaxNum.set(normal);
            maxRequest += normal;
            sIsSetPriority = true;
        }
        if (low > 0) {
            mLowMaxNum.set(low);
            maxRequest += low;
            sIsSetPriority = true;
        }
        // Only the normal limit is added back when it is passed as 0. With default counters,
        // setPriorityMaxNum(4, 0, 2) gives 4 + 2 + 3 = 9 as OkHttp's dispatcher maximum, while
        // setPriorityMaxNum(0, 3, 2) gives 3 + 2 = 5.
        if (sIsSetPriority && normal == 0) {
            maxRequest += mNormalMaxNum.get();
        }
        if (sIsSetPriority) {
            getOkHttpClient().dispatcher().setMaxRequests(maxRequest);
        }
    }

    /**
     * Conditions and URLs share this map, so a URL registered here is also found by getPriority's
     * fallback lookup.
     */
    public static void setPriorityCondition(String condition, HttpRequest.Priority priority) {
        if (condition == null || priority == null) {
            throw new IllegalArgumentException("condition and priority must not be null");
        }
        if (mConditionMap == null) {
            mConditionMap = new HashMap<>();
        }
        mConditionMap.put(condition, priority);
    }

    /**
     * @param condition 不同加载条件
     */
    protected static synchronized Priority getPriority(String url, String condition) {
        Priority priority = Priority.NORMAL;
        // A matching condition wins over a matching URL; with neither registered, the result is
        // NORMAL.
        if (condition != null && mConditionMap != null && mConditionMap.get(condition) != null) {
            priority = mConditionMap.get(condition);
        } else if (url != null && mConditionMap != null && mConditionMap.get(url) != null) {
            priority = mConditionMap.get(url);
        }
        return priority;
    }

    protected static synchronized void addRequestQueue(HttpRequest request) {
        if (sIsSetPriority) {
            if (mRequestMap == null) {
                mRequestMap = new HashMap<>();
            }
            // The map is created before this null check, so a null request still initialises it
            // but is neither run nor queued.
            if (request == null) {
                return;
            }
            if (request.getPriority() == Priority.HIGH && mHighMaxNum.get() > 0) {
                executeRequest(request);
                mHighMaxNum.getAndDecrement();
            } else if (request.getPriority() == Priority.NORMAL && mNormalMaxNum.get() > 0) {
                executeRequest(request);
                mNormalMaxNum.getAndDecrement();
            } else if (request.getPriority() == Priority.LOW && mLowMaxNum.get() > 0) {
                executeRequest(request);
                mLowMaxNum.getAndDecrement();
            } else {
                if (mRequestMap.get(request.getPriority()) == null) {
                    BlockingQueue<HttpRequest> queue = new ArrayBlockingQueue<>(REQUEST_QUEUE_NUM);
                    queue.offer(request);
                    mRequestMap.put(request.getPriority(), queue);
                } else {
                    mRequestMap.get(request.getPriority()).offer(request);
                }
            }
        } else {
            // Before any limit is set, requests run straight away and are not counted, so they
            // have no slot to give back later.
            executeRequest(request);
        }
    }

    protected static synchronized void requestFinish(Priority priority) {
        if (priority == null || mRequestMap == null) {
            return;
        }
        // The slot is returned before checkExecute runs, so it can start one waiting request; each
        // call starts at most one.
        if (priority == Priority.HIGH) {
            mHighMaxNum.getAndIncrement();
            checkExecute(mRequestMap.get(Priority.HIGH), mHighMaxNum);
        } else if (priority == Priority.NORMAL) {
            mNormalMaxNum.getAndIncrement();
            checkExecute(mRequestMap.get(Priority.NORMAL), mNormalMaxNum);
        } else if (priority == Priority.LOW) {
            mLowMaxNum.getAndIncrement();
            checkExecute(mRequestMap.get(Priority.LOW), mLowMaxNum);
        }
    }

    /**
     * 检测剩余队列
     *
     * @param queue 该优先级的等待队列
     */
    private static void checkExecute(BlockingQueue<HttpRequest> queue, AtomicInteger atomicInt) {
        // Nothing starts if the queue is missing or empty or no slot is free; otherwise the head
        // of the queue is started and takes one slot.
        if (queue == null || queue.size() <= 0 || atomicInt.get() <= 0) {
            return;
        }
        HttpRequest request = queue.poll();
        executeRequest(request);
        atomicInt.getAndDecrement();
    }

    /**
     * run is called on the caller's thread, so when this is reached from the synchronized
     * scheduling methods it executes while the class lock is held.
     */
    private static void executeRequest(HttpRequest request) {
        if (request != null) {
            request.run();
        }
    }

}
