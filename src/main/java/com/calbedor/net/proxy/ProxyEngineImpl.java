/*
 * Keeps the proxy list in the order it was given and hands out the first entry that is not
 * suspended. ProxyManager wraps a single instance, and Proxy reads the recovery time back through
 * it.
 */
package com.calbedor.net.proxy;

import com.calbedor.net.dns.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ProxyEngineImpl implements ProxyEngine {

    private static final String TAG = "ProxyEngineImpl";

    /**
     * Default recovery is 5 minutes, 300000 ms, which Proxy.isSuspended compares against the time
     * elapsed since suspension.
     */
    private long mProxyRecoverTime = 5 * 60 * 1000; // 多久恢复可用的时间

    private List<Proxy> mProxys;

    @Override
    public void initProxys(String... proxys) {

        // A later call replaces the whole pool with new Proxy objects, so suspension marks on
        // earlier entries are lost.
        if (mProxys == null)
            mProxys = new ArrayList<Proxy>();
        else
            mProxys.clear();

        for (String proxy : proxys) {
            mProxys.add(new Proxy(proxy));
        }

        // Loading a fresh pool also turns the global always-use-proxy flag back off.
        ProxyConfigs.resetAlwaysUseProxy();

    }

    @Override
    public void initProxys(long recoverTime, String... proxys) {
        initProxys(proxys);
        setProxyRecoverTime(recoverTime);
    }

    @Override
    public void setProxyRecoverTime(long proxyRecoverTime) {
        mProxyRecoverTime = proxyRecoverTime;
    }

    @Override
    public long getProxyRecoverTime() {
        return mProxyRecoverTime;
    }

    @Override
    public Proxy getValidProxy() {

        LogUtil.i(TAG, "get valid proxy");

        if (mProxys == null) {
            LogUtil.w(TAG, "proxys null");
            return null;
        }

        Proxy proxy = null;

        for (Proxy selProxy : mProxys) {
            // Calling isSuspended can also clear an expired suspension, so a proxy becomes
            // available again only when it is asked for.
            if (!selProxy.isSuspended()) {
                proxy = selProxy;

                LogUtil.i(TAG, "valid proxy:" + proxy.getProxy());
                break;
            }
        }

        // Null both when every entry is suspended and when the list is empty.
        if (proxy == null) {
            LogUtil.i(TAG, "no valid proxy");
            return null;
        }

        return proxy;
    }
}
