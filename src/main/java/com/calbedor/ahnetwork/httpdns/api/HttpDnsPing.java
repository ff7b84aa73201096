/*
 * Measures cached IPs by pinging them and feeds the timings back into CacheHelper. An immediate
 * run (startPingIp) and a timer run (mRunnablePing, every 30 seconds on mHandler) both go through
 * pingIp. pingIp hands the list to DnsPingUtil and, when it finishes, writes results only if the
 * network type and operator still match the ones captured when the list was built. isDelayedStop
 * is set while an immediate run is pending, so a timer tick that fires meanwhile skips its own
 * ping. Each finish re-arms the timer, and Config.enableDnsPing gates everything.
 */
package com.calbedor.ahnetwork.httpdns.api;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.Config;
import com.calbedor.ahnetwork.httpdns.api.impl.CacheHelper;
import com.calbedor.ahnetwork.httpdns.bean.DnsBean;
import com.calbedor.ahnetwork.httpdns.bean.IpBean;
import com.calbedor.ahnetwork.httpdns.bean.NetworkBean;
import com.calbedor.ahnetwork.httpdns.bean.PingBean;
import com.calbedor.ahnetwork.httpdns.util.DnsPingUtil;
import com.calbedor.ahnetwork.httpdns.util.LogUtil;
import com.calbedor.ahnetwork.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpDnsPing {

    private String reqNetworkType = null;
    private String reqOperatorName = null;

    /**
     * Created without a Looper argument, so the singleton must first be touched on a thread that
     * has a Looper. The timer then runs on that thread.
     */
    private Handler mHandler = new Handler();
    //默认更新时间
    private final int DELAY_MILLIS = 30 * 1000;

    private Runnable mRunnablePing = new Runnable() {
        @Override
        public void run() {
            boolean ping3Min = isDelayedStop;
            LogUtil.d(HttpDnsPing.class, "定时ping", "isDelayedStop:" + ping3Min);
            if (!isDelayedStop) {
                List<PingBean> bestIps = getCachePingBeans();
                if (bestIps != null && !bestIps.isEmpty()) {
                    pingIp(true, bestIps);
                }
            }
            // The tick always re-arms itself, and startPingIpDelayed(true) also clears
            // isDelayedStop, so a skipped tick does not stop the timer.
            startPingIpDelayed(true);
        }
    };

    private static class SingletonHolder {
        private static final HttpDnsPing instance = new HttpDnsPing();
    }

    public static HttpDnsPing getInstance() {
        return SingletonHolder.instance;
    }

    private HttpDnsPing() {

    }

    private Lock startPingIpLock = new ReentrantLock();
    private boolean isDelayedStop = false;


    /**
     * 启动Ping测试
     *
     * @param pingBeans 测试集合
     */
    public void startPingIp(List<PingBean> pingBeans) {
        if (!Config.enableDnsPing) {
            return;
        }
        if (pingBeans == null) {
            return;
        }

        // Marks an immediate run as in progress. It is cleared when that run finishes or on the
        // next long re-arm.
        isDelayedStop = true;
        reqNetworkType = NetworkUtil.currentNetworkType();
        reqOperatorName = NetworkUtil.currentOperatorName();
        pingIp(false, pingBeans);
    }

    /**
     * 开启定时Ping
     *
     * @param isLong 是否为长周期
     */
    public void startPingIpDelayed(boolean isLong) {
        if (!Config.enableDnsPing) {
            return;
        }

        if (isLong) {
            isDelayedStop = false;
            // Long mode only schedules. Removing any pending tick first keeps at most one timer
            // queued.
            mHandler.removeCallbacks(mRunnablePing);
            mHandler.postDelayed(mRunnablePing, DELAY_MILLIS);
        } else {
            // Short mode pings the whole cache right now. An empty cache returns here without
            // scheduling a timer.
            List<PingBean> ping10Min = getCachePingBeans();
            if (ping10Min == null || ping10Min.isEmpty()) {
                return;
            }
            startPingIp(ping10Min);
        }
    }

    /**
     * 读取缓存中需要ping的Ips
     *
     * @return list
     */
    private List<PingBean> getCachePingBeans() {
        // This also overwrites the saved network, so a later isReqNetwork check compares against
        // the network at the time the list was built.
        final String nType = reqNetworkType = NetworkUtil.currentNetworkType();
        final String oName = reqOperatorName = NetworkUtil.currentOperatorName();
        List<PingBean> pingBeans = new ArrayList<PingBean>();
        for (Map.Entry<String, DnsBean> entry : CacheHelper.getInstance().getCache().entrySet()) {
            //从缓存中获取信息
            if (!TextUtils.isEmpty(entry.getKey())
                    && entry.getValue() != null) {
                NetworkBean networkBean = entry.getValue().getNetworkBean(nType, oName);
                if (networkBean == null
                        || networkBean.ipBeanMap == null
                        || networkBean.ipBeanMap.isEmpty()) {
                    continue;
                }

                // One PingBean is made per host and IP pair. Entries with a blank key, a null
                // value or a blank ip are skipped.
                for (Map.Entry<String, IpBean> entryIp : networkBean.ipBeanMap.entrySet()) {
                    if (entryIp == null
                            || TextUtils.isEmpty(entryIp.getKey())
                            || entryIp.getValue() == null
                            || TextUtils.isEmpty(entryIp.getValue().ip)) {
                        continue;
                    }

                    pingBeans.add(new PingBean(entry.getKey(), entryIp.getValue().ip));
                }
            }
        }
        return pingBeans;
    }

    /**
     * ping测试
     *
     * @param isLong    是否为长周期（每30秒ping一次）
     * @param pingBeans 需要ping的数据{@link PingBean#host}
     *                  {@link PingBean#ip}
     */
    private void pingIp(final boolean isLong, final List<PingBean> pingBeans) {
        // No ping runs without a known network, since its results could not be tied to one.
        if (TextUtils.isEmpty(reqNetworkType) || TextUtils.isEmpty(reqOperatorName)) {
            return;
        }
        final Application mCtx = Config.application;
        if (mCtx == null) {
            return;
        }

        /*第一个请求还未返回，第二个请求阻塞*/
        startPingIpLock.lock();
        String pingDesc = isLong ? "定时" : "立刻ping";
        LogUtil.d(HttpDnsPing.class, pingDesc, "开启[" + this.reqNetworkType + ":" + this.reqOperatorName + "]");
        try {
            DnsPingUtil.startPing(mCtx, pingBeans, new DnsPingUtil.PingListener() {
                @Override
                public void onFinished(List<PingBean> pingBeans) {
                    DnsPingUtil.stopPing();
                    // Results are dropped if the network changed during the ping, yet the timer is
                    // still re-armed below.
                    if (isReqNetwork()) {
                        updateCache(pingBeans, reqNetworkType, reqOperatorName);
                        String pingDesc = isLong ? "定时" : "立刻ping";
                        LogUtil.d(HttpDnsPing.class, pingDesc, "完成任务");
                    }

                    isDelayedStop = false;
                    startPingIpDelayed(true);
                }
            });
        } catch (Exception e) {
            LogUtil.d(HttpDnsPing.class, pingDesc, "exception:" + e.getMessage());
        } finally {
            startPingIpLock.unlock();
        }
    }

    /**
     * 判断是否请求网络
     *
     * @return true为仍然在同一网络下
     */
    private boolean isReqNetwork() {
        return !(TextUtils.isEmpty(this.reqNetworkType)
                || TextUtils.isEmpty(this.reqOperatorName)
                || !this.reqNetworkType.equals(NetworkUtil.currentNetworkType())
                || !this.reqOperatorName.equals(NetworkUtil.currentOperatorName()));
    }

    /**
     * 刷新缓存，ping完成后调用
     *
     * @param ls          {@link PingBean host,ip,time}
     * @param networkType {@link NetworkUtil#currentNetworkType()}
     * @param operator    {@link NetworkUtil#currentOperatorName()}
     */
    private void updateCache(List<PingBean> ls, String networkType, String operator) {
        if (ls == null || ls.isEmpty() || TextUtils.isEmpty(networkType) || TextUtils.isEmpty(operator)) {
            return;
        }

        for (PingBean entry : ls) {
            // Each PingBean's measured time is stored against its host and IP under the given
            // network.
            CacheHelper.getInstance().updateCache(entry.host, networkType, operator, entry.ip, entry.time);
        }
    }
}
