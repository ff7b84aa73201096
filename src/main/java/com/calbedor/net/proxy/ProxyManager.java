/*
 * Singleton built eagerly that forwards every ProxyEngine call to one private ProxyEngineImpl, so
 * the proxy pool and recovery time are shared across the process. Proxy.isSuspended reads the
 * recovery time through getInstance.
 */
package com.calbedor.net.proxy;

/**
 * 代理管理类 
 */
public class ProxyManager implements ProxyEngine {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final ProxyManager PROXY_MANAGER = new ProxyManager();
	
	private ProxyEngine mProxyEngine;
	
	private ProxyManager() {
		mProxyEngine = new ProxyEngineImpl();
	}
	
	public static ProxyManager getInstance() {
		return PROXY_MANAGER;
	}

	@Override
	public void initProxys(String... proxys) {
		mProxyEngine.initProxys(proxys);
	}

    @Override
    public void initProxys(long recoverTime, String... proxys) {
        mProxyEngine.initProxys(recoverTime, proxys);
    }

	@Override
	public void setProxyRecoverTime(long proxyRecoverTime) {
		mProxyEngine.setProxyRecoverTime(proxyRecoverTime);
	}

    @Override
    public long getProxyRecoverTime() {
        return mProxyEngine.getProxyRecoverTime();
    }

	@Override
	public Proxy getValidProxy() {
		return mProxyEngine.getValidProxy();
	}

}
