/*
 * Process-wide singleton that holds the application Context and passes network settings on to the
 * DNS, reverse proxy, anti-hijack, cache database and logging components. init stores the Context
 * and starts the DNS and signal-strength components, and release frees the DNS component. The
 * setters only pass their argument through to static configs or to other singletons.
 * AHRequestQueue reads the Context stored here to check whether Wi-Fi is connected, and that
 * Context stays null until init or regist is called.
 */
package com.calbedor.net;

import android.content.Context;

import com.calbedor.net.antihijack.AntiHijackConfigs;
import com.calbedor.net.cache.db.AHNetDBManager;
import com.calbedor.net.core.SignalStrengthControl;
import com.calbedor.net.dns.DNSConfigs;
import com.calbedor.net.dns.DNSManager;
import com.calbedor.net.dns.util.LogUtil;
import com.calbedor.net.proxy.ProxyConfigs;
import com.calbedor.net.proxy.ProxyManager;
import com.calbedor.net.tools.L;

public class AHNetConfigs {
    private Context mContext;
    private OverallRequestMonitor mOverallRequestMonitor;
    private OnDataIsNullListener mListener;
    public static final String TAG_AHNET = "ahnet";
    public static AHNetConfigs instance;

    private AHNetConfigs() {
    }

    /**
     * The lock covers only creation, so concurrent first callers all get the same instance; every
     * later call still takes the lock.
     */
    public static AHNetConfigs getInstance() {
        synchronized (AHNetConfigs.class) {
            if (instance == null) {
                instance = new AHNetConfigs();
            }
        }
        return instance;
    }

    /**
     * 该方法已过时
     */
    @Deprecated
    public void regist(Context context) {
        // Stores the Context only; unlike init, it starts neither the DNS component nor the
        // signal-strength component.
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * 初始化缓存时当用到关键字缓存时创建对应的缓存表
     */
    public void initKeyCacheTables(String... keys) {
        // A null array is ignored. Each key gets its own table, created only if it does not
        // already exist, so repeating a key does no harm.
        if (keys != null) {
            for (String key : keys) {
                AHNetDBManager.createKeyWordTableIfNotExist(key);
            }
        }
    }

    /**
     * 开启运行log
     */
    public void enableRuntimeLog(boolean enable) {
        L.runtimeLogEnable = enable;
    }

    /**
     * 开启debuglog
     */
    public void enableDebugLog(boolean enable) {
        // The debug switch drives both the L logger and the DNS LogUtil, while runtime and file
        // logging change only L.
        L.debugLogEnable = enable;
        LogUtil.sLogEnable = enable;
    }

    /**
     * 开启文件日志
     */
    public void enableFileLog(boolean enable) {
        L.runtimeFileLog = enable;
    }

    /**
     * 初始化底层组件 dns 与信号强度监控
     * @param context getApplicationContext
     */
    public void init(Context context) {
        // The Context is kept for the singleton's lifetime, so pass the application context as the
        // parameter doc says; it is stored before either component starts.
        this.mContext = context;
        DNSManager.getInstance().init(context);
        SignalStrengthControl.get().init(context);
    }

    /**
     * 释放dns组件资源
     */
    public void release() {
        DNSManager.getInstance().release();
    }

    /**
     * 设置防劫持功能是否可用
     */
    public void setAntiHijackEnable(boolean enable) {
        // Both setters on AntiHijackConfigs receive the same flag, so the two settings there agree
        // after this call.
        AntiHijackConfigs.getInstance().setEnableAntiHijack(enable);
        AntiHijackConfigs.getInstance().setAntiHijackEnable(enable);
    }

    /**
     * 设置HTTPDNS是否可用
     */
    public void setHttpDNSEnable(boolean enable) {
        DNSConfigs.setDNSEnable(enable);
    }

    /**
     * 设置HTTPDNS预加载域名 Local Cache
     */
    public void setHttpDNSPreloadDomains(String... domains) {
        DNSConfigs.setPreloadDomains(domains);
    }

    /**
     * 设置HTTPDNS Cache自动轮询时间；
     */
    public void setHttpDNSCacheAutoRefreshTime(long ttl) {
        // The refresh time maps to the global domain valid time, and the overdue time below maps
        // to the narrow one. The ttl is passed through unchanged.
        DNSConfigs.setGlobalDomainValidTime(ttl);
    }

    /**
     * 设置HTTPDNS Cache过期时间
     */
    public void setHttpDNSCacheOverdueTime(long ttl) {
        DNSConfigs.setNarrowDomainValidTime(ttl);
    }

    /**
     * 设置反向代理服务是否可用
     */
    public void setReverseProxyEnable(boolean enable) {
        ProxyConfigs.setProxyEnable(enable);
    }

    /**
     * 设置反向代理服务器
     */
    public void setReverseProxys(String... urls) {
        ProxyManager.getInstance().initProxys(urls);
    }

    /**
     * 设置反向代理恢复时间
     */
    public void setProxyRecoverTime(long time) {
        ProxyManager.getInstance().setProxyRecoverTime(time);
    }

    /**
     * 设置反向代理服务器与恢复时间
     */
    public void setReverseProxys(long time, String... urls) {
        // The proxy servers are set before the recover time, each through its own ProxyManager
        // call.
        setReverseProxys(urls);
        setProxyRecoverTime(time);
    }

    public void setOverallRequestMonitor(OverallRequestMonitor mOverallRequestMonitor) {
        this.mOverallRequestMonitor = mOverallRequestMonitor;
    }

    public OverallRequestMonitor getOverallRequestMonitor() {
        return mOverallRequestMonitor;
    }

    public interface OnDataIsNullListener {
        Context onContextIs();
    }
}
