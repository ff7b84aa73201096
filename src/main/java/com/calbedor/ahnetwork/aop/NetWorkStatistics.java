/*
 * Turns a finished request's timing bean into a JSON log record, and decides which hosts are
 * skipped. statistics() derives up and down speeds in kb/s from byte counts and millisecond times,
 * adds network type, carrier, location, local IP and DNS, then hands the Gson string to the
 * registered listener. The aspect checks isOpenNetworkAop and isInvalidHost before recording. On
 * timeout errors it calls statisticsTimeout(), which sends a GET probe to a fixed URL unless the
 * previous probe succeeded and the last call was under 15 seconds ago. All state is static and
 * shared by every caller.
 */
package com.calbedor.ahnetwork.aop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahlocationhelper.LocationHelper;
import com.calbedor.ahnetwork.AHNetWork;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.NetworkStatusHelper;
import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 网络日志统计
 */
public class NetWorkStatistics {
    
    private static final String tag = "NetworkStatistics";
    
    private static final String URL_GET_M_BAIDU = "https://m.baidu.com";//百度请求URL
    
    /**
     * Set by the probe's callbacks; a true value together with a recent call suppresses the next
     * probe.
     */
    private static boolean baiduReqSuccess = false;
    
    /**
     * Time of the last statisticsTimeout() call, reset on every call including skipped ones; zero
     * means it was never called.
     */
    static long startNanos;//baidu请求统计开始时间
    
	/**
	 * Read by each advice in the aspect; when false no bean is created or updated.
	 */
	protected static boolean isOpenNetworkAop = true;//是否开启log统计
	
	private static NetWorkStatisticsListener mListener;
	
	/**
	 * Lazily created by getInvalidHostMap(); keys are matched exactly against a host, except the
	 * nstool entry, which isInvalidHost() matches by substring.
	 */
	private static Map<String, Boolean> invalidHostsMap;

	private static final String HOST_NSTOOL_NETEASE = "nstool.netease.com";//网易请求
	

    /**
     * 开启log统计
     * @param isOpenNetworkAop
     */
	public static void setOpenNetworkAop(boolean isOpenNetworkAop) {
		NetWorkStatistics.isOpenNetworkAop = isOpenNetworkAop;
	}

	/**
	 * log统计监听器
	 * @param l
	 */
	public static void setNetWorkStatisticsListener(
			NetWorkStatisticsListener l) {
		NetWorkStatistics.mListener = l;
	}
	
	/**
	 * 外部设置不统计的host
	 * 
	 * @param hosts
	 */
	public static void setInvalidHosts(String ... hosts) {
		if (hosts == null) {
			return;
		}
		
		Map<String, Boolean> map = getInvalidHostMap();
		for (String host : hosts) {
			map.put(host, true);
		}
	}
	
	/**
	 * 是否无效（不统计）的host
	 * 
	 * true 无效
	 * 
	 * @param host
	 * @return
	 */
	public static boolean isInvalidHost(String host) {
		
		Boolean isInvalid = null;
		
		if (!TextUtils.isEmpty(host)) {
			if (host.contains(HOST_NSTOOL_NETEASE)) {
				isInvalid = true;
			} else {
				isInvalid = getInvalidHostMap().get(host);
			}
			
			// A host absent from the map gives null and is treated as valid (false).
			return isInvalid == null ? false : isInvalid;
		}
		
		// A null or empty host counts as invalid, so requests without a host are not recorded.
		return true;
	}
	
	private static Map<String, Boolean> getInvalidHostMap() {
		// Seeded once with default hosts; setInvalidHosts() only adds entries and never removes
		// them.
		if (invalidHostsMap == null) {
			invalidHostsMap = new ConcurrentHashMap<String, Boolean>();
			
			invalidHostsMap.put(HOST_NSTOOL_NETEASE, true);
			invalidHostsMap.put("uclog.printer", true);
			invalidHostsMap.put("collectionpv.example", true);
			invalidHostsMap.put("119.29.29.29", true);
		}
		
		return invalidHostsMap;
	}
	
	/**
	 * log统计
	 * @param bean
	 */
	public static void statistics(NetWorkStatisticsBean bean) {
		
		if (bean == null) {
			return;
		}
		

		//上行速度 kb/s
		try {
			// Example: 2048 bytes up in 500 ms gives 0.5 s and 2048/0.5/1024 = 4.0 kb/s. A zero
			// time yields Infinity or NaN, which BigDecimal rejects with an exception, so the
			// speed field keeps its prior value.
			float respTime = (float) bean.respTime/1000;
	    	float upSpeed = (float) bean.upContentLength/respTime/1024;
	    	// Mode 4 is ROUND_HALF_UP, keeping two decimals.
	    	bean.upSpeed = new BigDecimal(upSpeed).setScale(2,4).floatValue();
		} catch (Exception e) {
		}
		
	    //下行速度 kb/s
	    try {
	    	float readTime = (float) bean.readTime/1000;
	    	float downSpeed = (float) bean.downContentLength/readTime/1024;
	    	bean.downSpeed = new BigDecimal(downSpeed).setScale(2,4).floatValue();
		} catch (Exception e) {
		}

		Context context = AHNetWork.getApplicationContext();
		if (context != null) {
			bean.net = NetworkUtil.getNetworkType(context); // 网络类型		
			bean.carrier = NetworkUtil.getSIMOperator(context);//运营商信息			
		}

		// The address is only overwritten when non-empty, while gps, locIp and dns are always
		// assigned from the helpers.
		if (!TextUtils.isEmpty(LocationHelper.getInstance().getAddrStr())) {
			bean.add = LocationHelper.getInstance().getAddrStr();
		}

		bean.gps = LocationHelper.getInstance().getLat() + "," + LocationHelper.getInstance().getLng();
		bean.locIp = NetworkStatusHelper.getInstance().getIp();
		bean.dns = NetworkStatusHelper.getInstance().getDns();
		
		try {
			// Without a listener the JSON is still built and then discarded.
			String statistics = new GsonBuilder().disableHtmlEscaping().create().toJson(bean);
			if(mListener != null){
				mListener.setNetWorkStatisticsListener(statistics);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 请求超时统计
	 */
	public static void statisticsTimeout() {
		boolean isHttpReq = true;
		// On the first call startNanos is zero, so a probe is always sent.
		if (startNanos != 0) {
			long durationNanos = System.nanoTime() - startNanos;
			long costsTime = TimeUnit.NANOSECONDS.toMillis(durationNanos);
			
			// Example: the last probe succeeded and this call comes 10 s after the previous one,
			// so no probe is sent; because startNanos is reset below, calls arriving every 10 s
			// keep skipping.
			if (baiduReqSuccess && costsTime < 15 * 1000) {
				isHttpReq = false;
			}
		}
		
		startNanos = System.nanoTime();
		
		Log.d(tag, "statisticsTimeout start 1..." + " isHttpReq:" + isHttpReq);
		
		if (isHttpReq) {
		
		HttpRequest requestTimeout = new HttpRequest(
				"GET", URL_GET_M_BAIDU
				);
		requestTimeout.setHttpRequestListener(new HttpRequest.HttpRequestListener() {
			
			@Override
			public void onSuccess(HttpRequest request, Object result) {
				
				Log.d(tag, "statisticsTimeout start 2...");
				baiduReqSuccess = true;
			}
			
			@Override
			public void onError(HttpRequest request, HttpRequest.HttpError error) {
				baiduReqSuccess = false;
				Log.d(tag, "statisticsTimeout start 3...");
			}
		});
		
		requestTimeout.start();
		}
	}
}
