/*
 * Contract for a proxy pool: load addresses with an optional recovery time, then ask for the first
 * proxy not currently suspended.
 */
package com.calbedor.net.proxy;

interface ProxyEngine {

    /**
     * 初始化代理
     */
    void initProxys(String... proxys);

    void initProxys(long recoverTime, String... proxys);

    /**
     * 设置恢复时间
     */
    void setProxyRecoverTime(long proxyRecoverTime);

    /**
     * 获取恢复时间
     */
    long getProxyRecoverTime();

    /**
     * 获取可用代理
     */
    Proxy getValidProxy();

}
