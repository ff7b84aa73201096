/*
 * Process-wide proxy switches kept in static fields: whether the proxy feature is on, and whether
 * requests should always go through a proxy. The always-use flag is read and written under the
 * class lock, and mark and reset are shorthands for setting it true or false.
 */
package com.calbedor.net.proxy;

/**
 * 代理配置管理
 */
public class ProxyConfigs {

    private static boolean sIsProxyEnable = true;
    private static boolean sIsAlwaysUseProxy = false;

    public static boolean isProxyEnable() {
        return sIsProxyEnable;
    }

    /**
     * 设置是否开启代理功能
     */
    public static void setProxyEnable(boolean isProxyEnable) {
        sIsProxyEnable = isProxyEnable;
    }

    /**
     * 总是使用代理
     */
    synchronized public static boolean isAlwaysUseProxy() {
        return sIsAlwaysUseProxy;
    }

    synchronized public static void setAlwaysUseProxy(boolean isAlwaysUseProxy) {
        sIsAlwaysUseProxy = isAlwaysUseProxy;
    }

    public static void markAlwaysUseProxy() {
        setAlwaysUseProxy(true);
    }

    public static void resetAlwaysUseProxy() {
        setAlwaysUseProxy(false);
    }

}
