/*
 * Builds signed request parameter maps for the app's API calls. Public parameters (app id,
 * channel, version), and optionally the user key and an encrypted device id, are added to the
 * caller's map, which is then signed by toSign. The sign key and DES key come from one native
 * call, split on "|", and are cached in static fields on first use. A URL whose host is in
 * URL_FILTER_USEDKEY_UDID gets no user key or udid.
 */
package com.calbedor.ahkit;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.jni.CheckSignUtil;
import com.calbedor.ahkit.utils.AHAppInfoUtil;
import com.calbedor.ahkit.utils.AHDeviceUtil;
import com.calbedor.ahkit.utils.SecurityUtil;
import com.calbedor.ahkit.utils.UserInfoUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class AHAPIHelper {


	public static final String APP_ID = "2scapp.android";
	//应用名
	private static final String PARAM_APPID = "_appid";
	//签名
	private static final String PARAM_SIGN = "_sign";
	//渠道
	private static final String PARAM_CHANNELID = "channelid";
	//版本号
	private static final String PARAM_APPVERSION = "appversion";
	//系统用户ID
	private static final String PARAM_USERKEY = "userkey";
	//手机标识
	private static final String PARAM_UDID = "udid";

	
	/**
	 * Empty until getSignDesKey parses a two-part result; while empty, every getter call retries
	 * the native lookup.
	 */
	private static String mSignKey = "";
	private static String mDesKey = "";

	/*
	 * 过滤udid和usekey的域名
	 */
	public static final String[] URL_FILTER_USEDKEY_UDID ={
		"api-filter.example"
			
	};

	/**
	 * Returns the cached DES key, loading both keys on first call; yields "" if the native lookup
	 * gives nothing usable.
	 */
	public static String getDesKey(Context context){
		if(TextUtils.isEmpty(mDesKey)){
			getSignDesKey(context);
		}
		
		return mDesKey;
	}

	public static String getSignKey(Context context){
		if(TextUtils.isEmpty(mSignKey)){
			getSignDesKey(context);
		}
		
		return mSignKey;
	}

	/**
	 * Callers ignore the returned array and read the static fields. On an empty result, or on a
	 * split that does not give exactly two parts, the caches stay unchanged.
	 */
	private static String[] getSignDesKey(Context context){
		String signDes = CheckSignUtil.checkSign(context);
		if(TextUtils.isEmpty(signDes)){
			return new String[2];
		}else{
			// "|" is a regex alternation, so it must be escaped to split on the literal bar.
			String[] signDesKey = signDes.split("\\|");
			if(signDesKey != null && signDesKey.length == 2){
				mSignKey = signDesKey[0];
				mDesKey = signDesKey[1];
			}
			return signDesKey;
		}
	}
	
	/**
	 * 生成带sign签名的请求参数集合
	 * @param context
	 * @param source
	 * @return
	 */
	public static TreeMap<String, String> toSigndMap(Context context,
			TreeMap<String, String> source) {
		// A null map yields null, and no parameters or sign are produced.
		if (source == null) {
			return null;
		}
		// 添加公共参数
		appendPublicParam(context, source);
		//添加userkey
		appendUserKey(context, source);
		// 添加手机识别ID：udid作为唯一标识
		appendUdid(context, source);
		// 生成sign
		source.put(PARAM_SIGN, toSign(context, source));
		return source;
	}

	public static TreeMap<String, String> toSigndMap(Context appContext,
			TreeMap<String, String> param, String url) {
		if (param == null) {
			return null;
		}
		// 添加公共参数
		appendPublicParam(appContext, param);
		// An empty or unparsable URL counts as "add", so only a listed host skips userkey and
		// udid.
		if(isAddUsedkeyAndUdid(url)){
			// 添加userkey
			appendUserKey(appContext, param);
			// 添加手机识别ID：udid作为唯一标识
			appendUdid(appContext, param);
		}
		// 生成sign
		param.put(PARAM_SIGN, toSign(appContext, param));
		return param;
	}
	
	public static boolean isAddUsedkeyAndUdid(String url){
		boolean isAddUsedkeyAndUdid = true;
		if(!TextUtils.isEmpty(url)){
			try {
				URL murl = new URL(url);
				String host = murl.getHost();
				if(!TextUtils.isEmpty(host)){
					// The host must match a listed entry exactly, case included; a subdomain of a
					// listed host is not filtered.
					if(Arrays.asList(URL_FILTER_USEDKEY_UDID).contains(host)){
						isAddUsedkeyAndUdid = false;
					}
				}
			} catch (MalformedURLException e) {
				// A malformed URL falls back to adding the user fields, like an empty URL.
				isAddUsedkeyAndUdid = true;
			}
		}
		
		return isAddUsedkeyAndUdid ;
	}
	
	/**
	 * 生成带sign签名的请求参数集合
	 * @param context
	 * @param isAddUdid true表示添加udid作为参数
	 * @param source
	 * @return
	 */
	public static TreeMap<String, String> toSignedMap(Context context,
			boolean isAddUdid,TreeMap<String, String> source) {
		if (source == null) {
			return null;
		}
		// 添加公共参数
		appendPublicParam(context, source);
		// 添加手机识别ID：udid作为唯一标识
		if(isAddUdid){
			appendUdid(context, source);
		}
		// 生成sign
		source.put(PARAM_SIGN, toSign(context, source));
		return source;
	}

	/**
	 * 添加公共参数:_appid，channelid、appversion
	 * 
	 * @param context
	 * @param source
	 */
	private static void appendPublicParam(Context context,
			Map<String, String> source) {
		// appid
		source.put(PARAM_APPID, APP_ID);
		// 当前的应用渠道
		String channelId = AHAppInfoUtil.getUMSChannelId(context);
		source.put(PARAM_CHANNELID, channelId);

		// 获取当前应用程序的版本名
		String version = AHAppInfoUtil.getAppVersionName(context);
		source.put(PARAM_APPVERSION, version);
	}

	/**
	 * 手机识别ID：udid作为唯一标识
	 * 
	 * @param context
	 * @param source
	 */
	public static void appendUdid(Context context, Map<String, String> source) {
		// Each call makes a fresh udid, so the value differs per request.
		source.put(PARAM_UDID, getUDID(context));
	}

	/**
	 * userkey用户id
	 */
	public static void appendUserKey(Context context, Map<String, String> source) {
		String userKey = UserInfoUtil.getUserKey(context);

		// A user with no key gets no userkey entry rather than an empty one.
		if (!TextUtils.isEmpty(userKey)) {
			source.put(PARAM_USERKEY, userKey);
		}
	}

	/**
	 * 获取udid唯一标识：DeviceId|System.nanoTime()|用户设备ID，经3DES加密
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static String getUDID(Context context) {
		// The nanoTime part makes each encrypted udid unique even for the same device and user.
		long mobileId = UserInfoUtil.getUserDeviceId(context);
		String udid = AHDeviceUtil.getDeviceId(context) + "|"
				+ System.nanoTime() + "|" + mobileId;
		
		return SecurityUtil.encode3Des(context, udid);
	}

	/**
	 * Signs the entries in the map's iteration order, which is ascending key order for a TreeMap.
	 * Example: sign key K and {a=1, b=2} give "Ka1b2K", whose MD5 hex is upper-cased.
	 */
	public static String toSign(Context context, Map<String, String> source) {
		if (source == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// 加密key
		sb.append(getSignKey(context));
		for (Map.Entry<String, String> entry : source.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + value);
		}

		// The sign key wraps the concatenated pairs on both ends.
		sb.append(getSignKey(context));

		return SecurityUtil.encodeMD5(sb.toString()).toUpperCase();
	}
}
