/*
 * Measures round-trip time to a list of IP addresses off the main thread and writes each result
 * back into the matching PingBean. startPing keeps the context weakly and the listener in static
 * fields, then posts a message to a static Handler. The handler builds a PingRunnable from those
 * fields and starts it on a new Thread. The runnable checks each distinct address with
 * InetAddress.isReachable, runs one ping command for each reachable address, parses the reply IP
 * and time through DosUtil, and finally hands the same list to the listener on that worker thread.
 * stopPing only removes queued messages and does not stop a thread that is already running.
 */
package com.calbedor.ahnetwork.httpdns.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.bean.PingBean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsPingUtil {
    /**
     * The IP is appended directly after this prefix, so the trailing space is what separates it
     * from the options.
     */
    private static final String COMMAND_PING = "ping -c 1 -t 30 ";

    private static final int WHAT_PING = 10010;

    /**
     * Shared by every call, so a second startPing before the message is handled changes the
     * context and listener the first request will use.
     */
    private static WeakReference<Context> mReference;

    private static PingListener mListener;

    public interface PingListener {

        void onFinished(List<PingBean> pingBeans);
    }

    private static void sendMsgStartPing(List<PingBean> pingBeans) {
        Message msg = Message.obtain();
        msg.what = WHAT_PING;
        msg.obj = pingBeans;
        mHandler.sendMessage(msg);
    }

    private static void sendMsgStopPing() {
        mHandler.removeMessages(WHAT_PING);
    }

    public static void stopPing() {
        sendMsgStopPing();
    }

    public static void startPing(Context context, List<PingBean> beans, PingListener listener) {
        // A new WeakReference is made only when the context differs from the one already held.
        if (null == mReference || mReference.get() != context) {
            mReference = new WeakReference<>(context);
        }
        mListener = listener;
        sendMsgStartPing(beans);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first loads this
     * class, and it throws if that thread has no looper.
     */
    private static final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == WHAT_PING) {

                // A context that has already been collected still passes this check;
                // PingRunnable.run then returns at once because its context is null.
                if (msg.obj == null || mReference == null) {
                    return;
                }

                if (msg.obj instanceof List) {
                    // The field is replaced for every message, and the guard flag lives in each
                    // instance, so two requests can ping at the same time on separate threads.
                    pingRunnable = new PingRunnable(mReference.get(), (List<PingBean>) msg.obj);
                    pingRunnable.setListener(mListener);
                    new Thread(pingRunnable).start();

                }
            }
        }
    };

    private static PingRunnable pingRunnable = null;

    private static class PingRunnable implements Runnable {

        private List<PingBean> mPingBeans;

        /**
         * Holds distinct, non-empty IPs in first-seen order; for example, beans with ips A, "", A,
         * B give [A, B].
         */
        private List<String> mIps = new ArrayList<>();

        private Context mContext;

        private PingListener mListener;

        private boolean mIsPinging;

        public PingRunnable(Context context, List<PingBean> pingBeans) {
            mContext = context;
            mPingBeans = pingBeans;
            if (mPingBeans != null) {
                mIps.clear();
                for (PingBean beans : mPingBeans) {
                    if (beans != null && !TextUtils.isEmpty(beans.ip) && !this.mIps.contains(beans.ip)) {
                        mIps.add(beans.ip);
                    }
                }
            }
        }

        public void setListener(PingListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {

            if (mContext == null) {
                return;
            }

            // Work for an Activity that is finishing is dropped before any network call.
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    mIsPinging = false;
                    return;
                }
            }

            if (mIsPinging) {
                return;
            }

            mIsPinging = true;


            for (String ip : mIps) {
                boolean isReachable = false;

                try {
                    // Waits up to 3000 ms; an IOException leaves the value false, so that address
                    // is skipped and its beans keep their old time.
                    isReachable = InetAddress.getByName(ip).isReachable(3000);

                } catch (IOException e) {
                }

                // only ping addresses that are reachable
                if (!isReachable) {
                    continue;
                }

                try {

                    String command = COMMAND_PING + ip;

                    String pingResult = DosUtil.execute(command);

                    // Beans are matched on the IP parsed from the ping output, not the loop's ip,
                    // so every bean with that IP gets the same time and host ends up as the last
                    // match's.
                    String ipInPingRet = DosUtil.pingResultParseIp(pingResult);

                    double pingTime = DosUtil.pingResultParseTime(pingResult);

                    String host = "";
                    if (mPingBeans != null && !TextUtils.isEmpty(ipInPingRet)) {
                        for (PingBean beans : mPingBeans) {
                            if (beans == null) {
                                continue;
                            }
                            if (ipInPingRet.equals(beans.ip)) {
                                beans.time = pingTime;
                                host = beans.host;
                            }
                        }
                    }

                    LogUtil.d(getClass(), "PingRunnable", host + "->" + ipInPingRet + "[" + pingTime + "]");


                } catch (Exception e) {
                    // A failure for one address only skips it; the loop goes on to the next IP.
                    mIsPinging = false;
                }
            }

            // Called on the worker thread with the caller's own list, even when every address was
            // skipped.
            if (mListener != null) {
                mListener.onFinished(mPingBeans);
            }
            mIsPinging = false;
        }

    }


}
