/*
 * Reports advert failures. Each report method logs the details when AdvertSDKConfig.sDebug is set;
 * otherwise it fills an ILogReporter.LogMessage for the configured sILogReporter, and does nothing
 * if no reporter is set. All four report methods use error type 138000 and differ in sub type and
 * fields. They are synchronized on the class and catch their own exceptions, so a failed report
 * does not reach the caller. contains checks a comma separated id list against monitorAdvertIDs.
 */
package com.calbedor.advertsdk.common.service;

import com.calbedor.advertsdk.common.storage.AdvertDB;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.ILogReporter;
import com.calbedor.advertsdk.common.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * ad advert report monitor<br>
 * <br>
 * - 设计原则：对于监控测试类的操作，应使尽可能好地隔离，不能影响到正常的业务流程<br>
 * - 对于一些与日志、监测类的功能，要确保用户的真实业务请求不受影响<br>
 * - 比如：加入到消息队列中执行、或直接通过异步线程、异步通道执行<br>
 * - 同时要保证是线程安全的，不能出现监控异常上报了多次到日志服务器<br>
 */
public class AdvertReportMonitor {

	/**
	 * 用于测试监控的广告id集合
	 */
	public static List<String> monitorAdvertIDs = new ArrayList<String>();
	static {
		// 可添加多个广告id
		monitorAdvertIDs.add("3740");
	}
	
	/**
	 * 广告集合中是否包含有被监控广告id
	 */
	public static boolean contains(String aids) {
		if (aids != null) {
			// Each piece is matched exactly, without trimming. "12,3740" matches, but "12, 3740"
			// does not, because its second piece is " 3740".
			String[] aidarr = aids.split(",");
			if (aidarr != null && aidarr.length > 0) {
				for (String aid : aidarr) {
					if (monitorAdvertIDs.contains(aid)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 广告pv上报错误监控，上报到日志服务器
	 */
	public synchronized static void reportPVError(String url, int code, Exception e, int failedCount, String pvId) {
		try {
			// A code of -1 is refined by the exception type; for example, -1 with a
			// SocketTimeoutException becomes -4. Any other code passes through unchanged.
			int errorCode = AdvertReportResultCode.getDetailErrorCode(code, e);
			if (AdvertSDKConfig.sDebug) {
				L.e("listened error: code=" + errorCode + ",Exception=" + e + "\n,url=" + url);
			} else {
				if (AdvertSDKConfig.sILogReporter != null) {
					ILogReporter.LogMessage logMsg = new ILogReporter.LogMessage();
					logMsg.requestUrl = url;
					logMsg.responseCode = errorCode;
					logMsg.errorType = 138000;
					logMsg.subErrorType = 138002;
					logMsg.errorMessage = (e != null) ? e.toString() : "";
					// The message text is looked up from the original code, not from the refined
					// errorCode.
					logMsg.responseContent = AdvertReportResultCode.getErrorMessageByCode(code);
					AdvertSDKConfig.sILogReporter.logReport(logMsg);
				}
			}
		} catch (Exception ignore) {
			L.e(ignore);
		}
	}
	
	/**
	 * 广告数据解析错误监控
	 */
	public synchronized static void reportParseError(String json) {
		try {
			if (AdvertSDKConfig.sDebug) {
				L.e("listened error advert data=" + json);
			} else {
				if (AdvertSDKConfig.sILogReporter != null) {
					ILogReporter.LogMessage logMsg = new ILogReporter.LogMessage();
					logMsg.requestUrl = "";
					logMsg.responseCode = 0;
					logMsg.errorType = 138000;
					logMsg.subErrorType = 138004;
					// The raw response text goes into errorMessage, with null replaced by an empty
					// string.
					logMsg.errorMessage = (json == null) ? "" : json;
					AdvertSDKConfig.sILogReporter.logReport(logMsg);
				}
			}
		} catch (Exception ignore) {
			L.e(ignore);
		}
	}
	
	/**
	 * 广告请求错误监控
	 */
	public synchronized static void reportRequestError() {
		try {
			if (AdvertSDKConfig.sDebug) {
				L.e("listened error advert request failed!");
			} else {
				if (AdvertSDKConfig.sILogReporter != null) {
					ILogReporter.LogMessage logMsg = new ILogReporter.LogMessage();
					logMsg.requestUrl = "";
					logMsg.responseCode = 0;
					logMsg.errorType = 138000;
					logMsg.subErrorType = 138005;
					logMsg.errorMessage = "";
					AdvertSDKConfig.sILogReporter.logReport(logMsg);
				}
			}
		} catch (Exception ignore) {
			L.e(ignore);
		}
	}
	
	/**
	 * 广告曝光错误监控
	 */
	public synchronized static void reportVisPVError(AdvertDB.AdvertDBEntity advert, int code) {
		// Unlike the other report methods, an exception here is caught without logging anything.
		try {
			if (AdvertSDKConfig.sDebug) {
				L.e("listened error advert vis pv failed! pvid=" + advert.pvId);
			} else {
				if (AdvertSDKConfig.sILogReporter != null) {
					ILogReporter.LogMessage logMsg = new ILogReporter.LogMessage();
					logMsg.requestUrl = advert.url;
					logMsg.responseCode = code;
					logMsg.errorType = 138000;
					logMsg.subErrorType = 138003;
					logMsg.errorMessage = "area name:" + advert.pvId;
					AdvertSDKConfig.sILogReporter.logReport(logMsg);
				}
			}
		} catch (Exception ignore) {}
	}

}
