/*
 * One proxy address with a timed suspension flag: markSuspended starts the clock, and isSuspended
 * lifts the flag by itself once the recovery time held by the ProxyManager singleton has passed.
 * Both methods lock on the instance.
 */
package com.calbedor.net.proxy;

public class Proxy {

    private String proxy;
    private boolean isSuspended = false;
    private long suspendTime = 0;

    public Proxy(String proxy) {
        this.proxy = proxy;
    }

    public String getProxy() {
        return proxy;
    }

    public synchronized boolean isSuspended() {

        if (!isSuspended)
            return isSuspended;

        long currTime = System.currentTimeMillis();
        // The test is strictly greater: with the default 300000 ms, a proxy marked at 1000 is
        // still suspended at 301000 and free again at 301001.
        if (currTime - suspendTime > ProxyManager.getInstance().getProxyRecoverTime()) {
            isSuspended = false;
            suspendTime = -1;
        }
        return isSuspended;
    }

    public synchronized void markSuspended() {
        isSuspended = true;
        suspendTime = System.currentTimeMillis();
    }
}
