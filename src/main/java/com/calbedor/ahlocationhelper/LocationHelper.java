/*
 * Coordinates location requests. Callers queue CallBacks, and the first request starts the
 * supplied LocationListener, whose result is copied onto this helper (it extends LocationBean) and
 * handed to every waiting CallBack. A LocationListener must be set before addCallBack does
 * anything. isRuning stops a second run from starting while one is pending and is cleared once a
 * result has been delivered. getInstance creates a shared instance on first use.
 */
package com.calbedor.ahlocationhelper;

import android.util.Log;

import java.util.Stack;

public class LocationHelper extends LocationBean {

    private final String tag = "LocationHelper";

    /**
     * 定位监听器
     */
    private LocationListener mListener;
    /**
     * A Stack, so pending callbacks are popped newest first; it is created only when the first
     * callback is added.
     */
    private Stack<CallBack> mCallBacks;
    /**
     * Set from init's return value, so if init returns false a later addCallBack can start another
     * run before the first result arrives.
     */
    private boolean isRuning = false;

    private static LocationHelper helper;

    /**
     * 获取实例
     */
    public static LocationHelper getInstance() {

        if (helper == null) {

            synchronized (LocationHelper.class) {

                // The second check inside the lock covers a thread that created the instance while
                // this one waited for it.
                if (helper == null) {
                    helper = new LocationHelper();
                }
            }
        }

        return helper;
    }

    /**
     * 初始化
     */
    public LocationHelper() {

    }

    private void add(CallBack callBack) {

        if (callBack == null) return;

        if (mCallBacks == null) {
            mCallBacks = new Stack<>();
        }

        mCallBacks.add(callBack);
    }

    public synchronized void run() {

        // When a run is pending, callbacks added meanwhile stay queued and are served by that
        // run's result.
        if (mListener == null) return;
        if (isRuning) return;

        Log.d(tag, "run start...");

        isRuning = mListener.init();

        mListener.callBack(new CallBack() {
            @Override
            public void onReceiveLocation(LocationBean bean) {

                setBean(bean);

                Log.d(tag, "run location Json:" + toJson());

                Log.d(tag, "run onReceiveLocation ...mCallBacks size:" + (mCallBacks != null ? mCallBacks.size() : "null"));

                // Drains the stack, e.g. A added then B: B is called first, then A; each callback
                // receives one result only and is then gone.
                while (mCallBacks != null && !mCallBacks.empty()) {
                    mCallBacks.pop().onReceiveLocation(bean);
                }

                // Cleared only after delivery, so the next addCallBack starts a fresh request.
                isRuning = false;

                Log.d(tag, "run onReceiveLocation ...mCallBacks size:" + (mCallBacks != null ? mCallBacks.size() : "null"));

                Log.d(tag, "run end");

            }
        });
    }

    public void addCallBack(CallBack callBack) {

        // Without a listener the callback is dropped, not queued for later.
        if (mListener == null) return;
        if (callBack == null) return;

        add(callBack);

        Log.d(tag, "addCallBack mCallBacks size:" + (mCallBacks != null ? mCallBacks.size() : "null"));

        run();
    }

    public void setLocationListener(LocationListener l) {
        mListener = l;
    }

    public interface CallBack {
        /**
         * 定位结果回调
         */
        void onReceiveLocation(LocationBean bean);
    }

    public interface LocationListener {
        boolean init();
        void callBack(CallBack callBack);
    }
}
