/*
 * Limits and orders network requests before handing them to a Volley RequestQueue. addSort may
 * delay a request by a per-URL time from AHRequestOptimizeControl. add then attaches a listener,
 * routes the request by its read-cache policy to the cache dispatcher, the waiting list or both,
 * sorts by priority and calls addReqToVolley. addReqToVolley moves requests from the head of the
 * waiting list into the running list and into Volley until the running count reaches the Wi-Fi or
 * cellular limit. The listener's finish, failure, cancel and process-end callbacks remove the
 * request from the lists and call addReqToVolley again, so each completion frees a slot for the
 * next waiting request.
 */
package com.calbedor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.AHRequest;
import com.calbedor.net.core.AHRequestOptimizeControl;
import com.calbedor.net.core.CacheDispatcherManager;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ParseDataCallBack;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.error.EErrorFrom;
import com.calbedor.net.error.EErrorType;
import com.calbedor.net.tools.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AHRequestQueue {
    private int netWifiThreadCount;//用于统计wifi网络情况下可以用几条线程呢
    private int net2G3G4GThreadCount;//用于统计2G/3G/4G网络情况下可以用几条线程呢
    /**
     * maxThread is used only in the log; addReqToVolley always replaces it with the Wi-Fi or
     * cellular count before using it.
     */
    private int maxThread;//存两种网络里最大的线程数

    private List<AHRequest> runningRequestList;//存放正在执行的Request
    private List<AHRequest> networkWaitingList;//存放等待执行Request
    private List<AHRequest> ahRequestList;//存放所有添加进来的请求
    private Comparator<AHRequest> comparator;//用于排序

    private RequestQueue mVolleyQueue;
    private Handler handler;

    /**
     * When both locks are needed, addReqToVolley takes runningListLock before waitingListLock;
     * keep that order in new code to avoid a deadlock.
     */
    private Object waitingListLock = new Object();
    private Object runningListLock = new Object();

    /**
     * The first argument is the cellular limit and the second is the Wi-Fi limit; for example, (2,
     * 4) gives maxThread 4.
     */
    public AHRequestQueue(int _2g_3g_threadCount, int wifiThreadCount) {
        this.netWifiThreadCount = wifiThreadCount;
        this.net2G3G4GThreadCount = _2g_3g_threadCount;
        this.maxThread = Math.max(net2G3G4GThreadCount, netWifiThreadCount);

        L.ii("创建网络线程数为" + this.maxThread + "的队列" + ",其中运营商网络队列：" + this.net2G3G4GThreadCount +
                " WIFI网络队列：" + netWifiThreadCount);
        init();
    }

    public AHRequestQueue() {
        // Defaults to 2 concurrent requests on cellular and 4 on Wi-Fi.
        this(2, 4);
    }

    public AHRequestQueue(int maxThreadCount) {
        this(maxThreadCount, maxThreadCount);
    }

    private void init() {
        comparator = new Big2SamllComparator();

        // Volley.newRequestQueue() hands back a started queue; start() restarts its dispatchers.
        mVolleyQueue = Volley.newRequestQueue();
        // add gives this main-looper Handler to each request, so anything the request posts
        // through it runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        runningRequestList = new ArrayList<>();
        // The synchronized wrappers make single calls such as add and remove atomic, but iteration
        // still needs a lock, which is why loops over these lists run inside runningListLock or
        // waitingListLock.
        runningRequestList = Collections.synchronizedList(runningRequestList);
        networkWaitingList = new ArrayList<>();
        networkWaitingList = Collections.synchronizedList(networkWaitingList);
        ahRequestList = new ArrayList<>();
        ahRequestList = Collections.synchronizedList(ahRequestList);
    }

    public void start() {
        L.ii("Volley线程被调用启动");
        mVolleyQueue.start();
    }

    /**
     * 停止Volley线程
     */
    @Deprecated
    public void stopVolley() {
        L.ii("Volley线程被调用停止");
        mVolleyQueue.stop();
    }

    /**
     * 停止Cache线程
     */
    @Deprecated
    public void stopCache() {
        L.ii("Cache线程被调用停止");
        CacheDispatcherManager.getInstance().stop();
    }

    /**
     * 添加请求到队列进行加载
     */
    public void addSort(final AHRequest request) {
        // A positive delay hands add to AHRequestOptimizeControl's scheduler; zero or a negative
        // value adds the request at once on the calling thread.
        final int delayTime = AHRequestOptimizeControl.getUrlDelayTime(request.getUrl());
        if (delayTime > 0) {
            AHRequestOptimizeControl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(AHRequestOptimizeControl.TAG, "delayTime " + delayTime + " url " + request.getUrl());
                    add(request);
                }
            }, delayTime);

        } else {
            LogUtil.d(AHRequestOptimizeControl.TAG, "delayTime 0 url " + request.getUrl());
            add(request);
        }
    }

    private void add(final AHRequest request) {
        L.ii("请求(" + request.hashCode() + ")被放入AH队列： url:" + request.getUrl());
        // The request joins ahRequestList before routing, so the requeue at the end of this method
        // sorts it along with the others.
        ahRequestList.add(request);
        // Frees slots held by requests already flagged as finished, so the addReqToVolley at the
        // end of this method sees the true number of free slots.
        checkRunningList();
        // The finish flag is cleared and the queue, handler and listener are set before routing,
        // because the cache dispatcher or Volley may start reporting back as soon as the request
        // is handed over.
        request.setRequestFinish(false);
        request.setReqQueue(this);
        request.setHandler(handler);
        // This listener only keeps this queue's lists up to date and logs; its data, progress and
        // retry callbacks are empty, and onCustomWriteCache always returns false.
        request.setRequestListener(new AHRequest.AHRequestListener<String>() {
            @Override
            public void onStart() {
                L.ii("请求(" + request.hashCode() + ")执行onStart()");
            }

            @Override
            public void onProcessStart() {
                L.ii("请求(" + request.hashCode() + ")执行onProcessStart()");
            }

            @Override
            public void onCancel() {
                L.ii("请求(" + request.hashCode() + ")执行onCancel()");
                removeRunningRequest(request);
                addReqToVolley();
            }

            // Removing from ahRequestList and from the running list each returns false when the
            // request is already gone, so a second terminal callback for the same request only
            // logs a failed removal.
            private void removeRunningRequest(AHRequest request) {
                boolean isRemove = ahRequestList.remove(request);
                synchronized (runningListLock) {

                    if (runningRequestList.remove(request)) {
                        L.ii("请求(" + request.hashCode() + ")被移除执行队列成功");
                    } else {
                        L.ii("请求(" + request.hashCode() + ")被移除执行队列失败");
                    }
                    if (isRemove) {
                        L.ii("请求(" + request.hashCode() + ")被移除AH队列成功");
                    } else {
                        L.ii("请求(" + request.hashCode() + ")被移除AH队列失败");
                    }
                }
            }

            @Override
            public void onProcessEnd() {
                L.ii("请求(" + request.hashCode() + ")执行onProcessEnd()");
                removeRunningRequest(request);
                // Each terminal callback frees the running slot first and then pulls the next
                // waiting request into Volley.
                addReqToVolley();
            }

            @Override
            public void onFinish() {
                L.ii("请求(" + request.hashCode() + ")执行onFinish()");
                removeRunningRequest(request);
                addReqToVolley();
            }

            @Override
            public void onProgress(double progress, double total) {

            }

            @Override
            public void onloadCache() {
                // A cache load removes the request only from ahRequestList and leaves any running
                // slot in place. A ReadCacheAndNet request therefore still counts against the
                // limit until one of the terminal callbacks fires.
                boolean isRemove = ahRequestList.remove(request);
                if (isRemove) {
                    L.ii("请求(" + request.hashCode() + ")被移除AH队列成功");
                } else {
                    L.ii("请求(" + request.hashCode() + ")被移除AH队列失败");
                }
            }

            @Override
            public void onFailure(EErrorFrom eErrorFrom, EErrorType eErrorType, int statusCode, String errorMsg) {
                L.ii("请求(" + request.hashCode() + ")执行onFailure()");
                removeRunningRequest(request);
                addReqToVolley();
            }

            @Override
            public void onAsyncData(String szResponseData, EDataFrom eDataFrom, ParseDataCallBack callBack) {

            }

            @Override
            public void onAsyncData(String data, EDataFrom eDataFrom, Map<String, String> headerMap, ParseDataCallBack callBack) {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public boolean onCustomWriteCache(String oldCacheValue) {
                return false;
            }

        });
        L.ii("请求(" + request.hashCode() + ")读缓存策略：" + request.getReadPolicy());
        L.ii("请求(" + request.hashCode() + ")写缓存策略：" + request.getWritePolicy());
        // These two policies never enter the waiting list here; addToNetDispatcher is the public
        // way to put such a request on the network path later.
        if (request.getReadPolicy() == AHBaseServant.ReadCachePolicy.ReadCacheOnly ||
                request.getReadPolicy() == AHBaseServant.ReadCachePolicy.ReadCacheIfFailThenNet) {
            L.ii("请求(" + request.hashCode() + ")被放入缓存队列");
            //只缓存处理
            CacheDispatcherManager.getInstance().addRequest(request);
        } else if (request.getReadPolicy() == AHBaseServant.ReadCachePolicy.ReadCacheAndNet) {
            // ReadCacheAndNet goes down both paths, so both a cache result and a network result
            // can arrive for one request.
            L.ii("请求(" + request.hashCode() + ")被放入缓存队列");
            L.ii("请求(" + request.hashCode() + ")被放入Volley队列");
            //同时缓存与网络处理
            //加入到缓存队列
            CacheDispatcherManager.getInstance().addRequest(request);
            //增加到等待队列
            addRequestToWaitingList(request);
        } else {
            // Any other read policy goes to the network only.
            L.ii("请求(" + request.hashCode() + ")被放入Volley队列");
            //只网络处理
            addRequestToWaitingList(request);
        }

        //重新整理在队列中的请求
        requeue();
        //需要将等待队列里的请求添加进入立即执行队列
        addReqToVolley();
    }

    /**
     * 遍历执行队列，如果有已完成的移除掉。
     */
    private void checkRunningList() {
        // Finished requests are collected first and removed in a second pass, so the indices do
        // not shift during the scan.
        synchronized (runningListLock) {
            List<AHRequest> list = new ArrayList<>();
            for (int i = 0; i < runningRequestList.size(); i++) {
                AHRequest ahRequest = runningRequestList.get(i);
                if (ahRequest.isRequestFinish()) {
                    list.add(ahRequest);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                AHRequest temp = list.get(i);
                runningRequestList.remove(temp);
                L.ii("扫描清除掉一个已完成的请求：" + temp.hashCode());
            }
            list.clear();
        }
    }

    /**
     * 直接从等待队列里移除掉这个请求
     */
    public void removeWaitingRequest(AHRequest request) {
        // Only the waiting list changes here; ahRequestList keeps the request until one of the
        // listener callbacks removes it.
        synchronized (waitingListLock) {
            if (networkWaitingList.remove(request)) {
                L.ii("请求" + request.hashCode() + "移出等待队列成功");
            } else {
                L.ii("请求" + request.hashCode() + "移出等待队列失败");
            }
        }
    }

    /**
     * 入等待队列等待出队
     */
    private void addRequestToWaitingList(final AHRequest req) {
        boolean isCombined = false;
        // Only GET requests that allow combining are merged, and only into a waiting, non-canceled
        // GET with the same URL string; a request is never merged into one that is already
        // running.
        if (req.getMethod() == Request.Method.GET && req.isCanCombineReq()) {
            synchronized (waitingListLock) {
                for (AHRequest queueReq : networkWaitingList) {
                    if (queueReq.getMethod() == Request.Method.GET && queueReq.getUrl().equals(req.getUrl()) && (!queueReq.isCanceled())) {
                        L.ii("此请求(" + req.hashCode() + ")已被合并");
                        req.setParentRequest(queueReq);
                        queueReq.addCombineRequest(req);
                        isCombined = true;
                        break;
                    }
                }
            }
        }

        // With no match, the request goes to the end of the waiting list and moves up only when
        // requeue sorts it.
        synchronized (waitingListLock) {
            if (!isCombined) {
                L.ii("等待队列加入1个请求");
                networkWaitingList.add(req);
            }
        }
    }

    public void addToNetDispatcher(AHRequest request) {
        // Unlike add, this path does not call requeue, so a request sent back here waits behind
        // everything already in the list until the next sort.
        L.ii("请求(" + request.hashCode() + ")被重新放入Volley队列");
        addRequestToWaitingList(request);
        addReqToVolley();
    }

    /**
     * 如果运行队列数小于线程数，则加入Volley并加入运行队列
     */
    public synchronized void addReqToVolley() {
        // maxThread is only a starting value; every branch below overwrites it.
        int threadCount = maxThread;
        Context context = AHNetConfigs.getInstance().getContext();
        // Without a stored Context the Wi-Fi limit applies, because connectivity cannot be
        // checked.
        if (context == null) {
            threadCount = netWifiThreadCount;
        } else {
            if (isWifiActive(context)) {
                threadCount = netWifiThreadCount;
            } else {
                threadCount = net2G3G4GThreadCount;
            }
        }
        synchronized (runningListLock) {

            int size = runningRequestList.size();
            for (int i = 0; i < size; i++) {
                L.ii("执行队列有" + size + "个请求" + " 第" + i + "个" + runningRequestList.get(i).hashCode());
            }

            // For example, the default queue on cellular with one running request gets canAddNum =
            // 2 - 1 = 1. If the network switched from Wi-Fi with 4 requests running, the count
            // already exceeds 2, and nothing is added until enough of them finish.
            if (runningRequestList.size() < threadCount) {
                int canAddNum = threadCount - runningRequestList.size();
                L.ii("最多可加进volley" + canAddNum + "个请求");
                for (int i = 0; i < canAddNum; i++) {
                    // The waiting lock is taken on each pass, inside runningListLock; once the
                    // waiting list is empty, the remaining passes add nothing.
                    synchronized (waitingListLock) {
                        int waitingSize = networkWaitingList.size();
                        L.ii("等待队列有" + waitingSize + "个请求");
                        if (waitingSize > 0) {
                            // Index 0 holds the highest-priority request, because requeue sorts
                            // the list in descending priority.
                            AHRequest ahRequest = networkWaitingList.remove(0);//默认优先级最高
                            L.ii("执行队列加入" + ahRequest.hashCode() + "请求");
                            runningRequestList.add(ahRequest);
                            mVolleyQueue.add(ahRequest.getVolleyReq());
                        }
                    }
                }
            }
        }
    }

    public static boolean isWifiActive(Context icontext) {
        // Any entry from getAllNetworkInfo whose type name is "WIFI" and that reports itself
        // connected makes this return true.
        Context context = icontext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 从Volley队列中取消指定请求
     */
    public void cancel(final AHRequest ahRequest) {
        L.ii("请求(" + ahRequest.hashCode() + ")执行cancel()");
        // Matches the request's Volley request by identity; this method leaves the waiting and
        // running lists as they are.
        mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                if (ahRequest.getVolleyReq() == request) {
                    L.ii("请求(" + ahRequest.hashCode() + ")被取消");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // The filter accepts every request in the Volley queue and logs once for each one. The
        // waiting list is untouched, so waiting requests can still be dispatched later.
        mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                L.ii("请求所有被取消");
                return true;
            }
        });
    }

    /**
     * 由于外部对请求有优先级设定，如再次设定后需要重新整理先后顺序
     */
    public void requeue() {
        try {
            // Both lists are ordered by Big2SamllComparator; any exception from sorting is printed
            // and otherwise ignored.
            Collections.sort(ahRequestList, comparator);
            synchronized (waitingListLock) {
                Collections.sort(networkWaitingList, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts by descending AHPriority ordinal. With lhs ordinal 1 and rhs ordinal 3 it returns 2
     * and puts rhs first, so constants declared later in AHPriority are dispatched earlier.
     * Collections.sort is stable, so requests of equal priority keep their arrival order.
     */
    private class Big2SamllComparator implements Comparator<AHRequest> {
        @Override
        public int compare(AHRequest lhs, AHRequest rhs) {//降序 优先级最高
            AHBaseServant.AHPriority lhsp = lhs.getPriority();
            AHBaseServant.AHPriority rhsp = rhs.getPriority();
            return rhsp.ordinal() - lhsp.ordinal();
        }
    }
}
