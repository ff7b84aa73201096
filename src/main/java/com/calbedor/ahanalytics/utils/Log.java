/*
 * Builds the bean objects for the four log kinds (app start or end, page flow, event and error),
 * filling in app key, version, channel, device ids and the session id. Session state is static:
 * onAppStart sets the raw session id from the device id and the current time, onAppEnd clears it
 * and resets the page counter, and every builder stores the MD5 of that raw id via getSessionId.
 * The page counter advances only in newFlowLogBean when a start time is given, so calls without a
 * start time reuse the current number.
 */
package com.calbedor.ahanalytics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahanalytics.CollectAgent;
import com.calbedor.ahanalytics.bean.BrowseBean;
import com.calbedor.ahanalytics.bean.LogErrorBean;
import com.calbedor.ahanalytics.bean.LogEventBean;
import com.calbedor.ahanalytics.bean.LogStartBean;

import java.util.Map;

public class Log {
	/**
	 * Default app key written into every bean; setAppKry replaces it for all beans built
	 * afterwards.
	 */
	private static String APP_KRY = "2scapp.android";
	// 记录sessionid-- 从启动到结束
	private static String sSessionId = String.valueOf(System.currentTimeMillis());
	// 页面浏览顺序号
	private static int sPageNumber = -1;
	public static void setAppKry(String appKry){
		Log.APP_KRY = appKry;
	}
	/**
	 * Overwrites the class-load default with the device id and the current time joined by an
	 * underscore; the raw value only leaves this class hashed through getSessionId.
	 */
	public static void onAppStart(Context context) {
		String currentTimeMM = DateUtil.getCurrentTimeMM();
		String deviceId = Utils.getDeviceId(context);
		sSessionId = deviceId+ "_" + currentTimeMM;
		if (TextUtils.isEmpty(sSessionId)) {
			sSessionId = "abcdefg123456" + "_" + currentTimeMM;
		}
	     LogUtil.d("onAppStart() sSessionId = " + sSessionId);
	}
	/**
	 * After this, getSessionId hashes the cleared id until onAppStart runs again, and the next
	 * page view with a start time gets number 0.
	 */
	public static void onAppEnd() {
		sSessionId = "";
		sPageNumber = -1;
	}
	/**
	 * Hashes the raw id with SecurityUtil's MD5 encoding, so every bean built within one session
	 * carries the same value.
	 */
	public static String getSessionId(){
		return SecurityUtil.encodeMD5(sSessionId);
	}
	/**
	 * app 启动 log
	 * starttype 启动类型, 3：结束
	 * @param context
	 */
	public static LogStartBean newStartLogBean(Context context, int startType) {
		LogStartBean bean = new LogStartBean();
		bean.setAppkey(APP_KRY);
		bean.setVersion(CommonUtil.getAppVersionName(context));// app版本号
		bean.setChannelid(CommonUtil.getUMSChannelId(context));// 渠道号
		bean.setDevicetype("0");// 设备类型
		bean.setDevice(CommonUtil.getModel());// 机型
		// Resolution is written width first, e.g. 1080 wide by 1920 high gives 1080x1920.
		int height = CommonUtil.getScreenHeight(context);
		int width = CommonUtil.getScreenWidth(context);
		bean.setResolution(width + "x" + height);
		bean.setPlatform(1);// 平台
		bean.setSystem(CommonUtil.getSystem());// 操作系统版本号
		bean.setLanguage(CommonUtil.getLanguage());// 语言
		bean.setIsjailbroken(0);// 是否越狱
		bean.setNetwork(NetworkUtil.getNetworkType(context));// 网络类型
		bean.setProvider(NetworkUtil.getSIMOperator(context));// 电信提供商
		// Only a positive user id is kept; zero or a negative id from CollectAgent is sent as -1.
		bean.setUserid(CollectAgent.getUserId() > 0 ? CollectAgent.getUserId() : -1);
		// Device id and sub-device id both receive the same value.
		bean.setDeviceid(Utils.getDeviceId(context));
		bean.setSubdeviceid(Utils.getDeviceId(context));
		bean.setApideviceid(-1);
		String currentTime = DateUtil.getCurrentTime();
		// Start type 3 marks the app ending: the current time goes into endtime and starttime
		// stays unset; any other type fills starttime only.
		if(startType != 3){
		bean.setStarttime(currentTime);
			LogUtil.d("app-->启动 time = " + currentTime);
		}else{
			bean.setEndtime(currentTime);
			LogUtil.d("app-->结束 time = " + currentTime);
		}
		bean.setStarttype(startType);
		 LogUtil.d("newStartLogBean() sSessionId = " + sSessionId);
		 LogUtil.d("newStartLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
		bean.setSessionid(getSessionId());
		bean.setSdkversion("1.0");
		bean.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
		return bean;
	}

	/**
	 * 页面浏览
	 *
	 * @param context
	 */
	public static BrowseBean newFlowLogBean(Context context, String pageCode, String startTime, String endTime) {
		// Example: after onAppEnd the counter is -1, so the first call with a start time records 0
		// and the next records 1; a call with an empty start time keeps the previous number.
		if (!TextUtils.isEmpty(startTime)) {
			sPageNumber++;
		}
		BrowseBean bean = new BrowseBean();
		bean.setAppkey(APP_KRY);
		bean.setVersion(CommonUtil.getAppVersionName(context));// app版本号
		bean.setChannelid(CommonUtil.getUMSChannelId(context));// 渠道号
		bean.setPage(pageCode);// 页面 编码
		bean.setPagesn(sPageNumber);// 页面 浏览 顺序号
		bean.setStarttime(startTime);// 页面 浏览 开始时间
		bean.setEndtime(endTime);// 页面 浏览 结束时间
		 LogUtil.d("newFlowLogBean() sSessionId = " + sSessionId);
		 LogUtil.d("newFlowLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
		bean.setSessionid(getSessionId());
		bean.setDeviceid(Utils.getDeviceId(context));
		bean.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
		return bean;
	}

	/**
	 * 事件log-- 使用appkey
	 *
	 * @param context
	 */
	public static LogEventBean newEventLogBean(Context context, String appKry, String eventcode, int eventtype, String page, String start, String end, Map params) {
		LogEventBean bean = new LogEventBean();
		// An empty appKry falls back to the default APP_KRY; the overload without an app key
		// relies on this by passing an empty string.
		bean.setAppkey(TextUtils.isEmpty(appKry) ? APP_KRY : appKry);
		bean.setVersion(CommonUtil.getAppVersionName(context));// app版本号
		bean.setChannelid(CommonUtil.getUMSChannelId(context));// 渠道号
		bean.setEventcode(eventcode);// 事件编号
		bean.setEventtype(eventtype);// 事件类型
		bean.setPage(page);// 页面编码
		bean.setStarttime(start);// 开始时间
		bean.setEndtime(end);// 结束时间
		bean.setDeviceid(Utils.getDeviceId(context));// 设备号
		 LogUtil.d("newEventLogBean() sSessionId = " + sSessionId);
		 LogUtil.d("newEventLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
		bean.setSessionid(getSessionId());// 会话id
		bean.setDeviceid(Utils.getDeviceId(context));
		bean.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
		// Same rule as start logs: a user id of zero or less is sent as -1.
		bean.setUserid(CollectAgent.getUserId() > 0 ? CollectAgent.getUserId() : -1);
		bean.setParams(params);
		return bean;
	}

	/**
	 * 事件log-- 使用默认appkey
	 *
	 * @param context
	 */
	public static LogEventBean newEventLogBean(Context context, String eventcode, int eventtype, String page, String start, String end, Map params) {
		return newEventLogBean(context,"", eventcode,eventtype,page,start,end,params);
	}

	/**
	 * 错误log
	 *
	 * @param context
	 */
	public static LogErrorBean newErrorLogBean(Context context, int errorType, String starttime, String errorText, String errorinfo) {
		// Unlike the other builders, the caller supplies the start time here rather than it being
		// read from the clock.
		LogErrorBean bean = new LogErrorBean();
		bean.setAppkey(APP_KRY);
		bean.setVersion(CommonUtil.getAppVersionName(context));
		bean.setChannelid(CommonUtil.getUMSChannelId(context));
		 LogUtil.d("newErrorLogBean() sSessionId = " + sSessionId);
		 LogUtil.d("newErrorLogBean() SecurityUtil.encodeMD5(sSessionId) = " + getSessionId());
		bean.setSessionid(getSessionId());
		bean.setStarttime(starttime);
		bean.setErrortype(errorType);
		bean.setErrortext(errorText);
		bean.setErrorinfo(errorinfo);
		bean.setDeviceid(Utils.getDeviceId(context));
		bean.setCompanydeviceid(CollectAgent.getCompanyDeviceid());
		return bean;
	}
}
