/*
 * Builds a new map of the fields sent with every advert request. Device and network details come
 * from AdvertDeviceHelper, app identity comes from AdvertSDKConfig, a few values are fixed, and
 * many keys are left as empty strings. Each call returns a separate map with a new random page id,
 * so callers may change it freely. AdvertRequestUtil puts caller parameters over this map, so the
 * keys left empty here are placeholders that a caller can fill.
 */
package com.calbedor.advertsdk.common.request;

import com.calbedor.advertsdk.common.util.AdvertDeviceHelper;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.util.HashMap;
import java.util.UUID;

/**
 * ad device common request parameters Helper
 */
public class AdvertParamHelper {

	/**
	 * init base parameters for every advert request
	 */
	public static HashMap<String, String> getBaseParams() {
		HashMap<String, String> baseParams = new HashMap<String, String>();
		baseParams.put("devicebrand", AdvertDeviceHelper.getDeviceBrand());
		baseParams.put("devicemodel", AdvertDeviceHelper.getDeviceModel());
		// A random UUID is made on every call, so each built request carries its own page id.
		baseParams.put("pageid", UUID.randomUUID().toString());
		baseParams.put("platform", "2");
		baseParams.put("ip", "");
		baseParams.put("pm", "2");
		baseParams.put("a", AdvertSDKConfig.sAppId);// app id
		baseParams.put("ua", AdvertSDKConfig.sUserAgent);// user agent
		baseParams.put("v", AdvertSDKConfig.sAppVersion);// app version
		baseParams.put("isretry", "0");// request retry flag
		baseParams.put("conn", AdvertDeviceHelper.getNetWorkMode());
		baseParams.put("networkid", AdvertDeviceHelper.getNetProvider());// network provider
		baseParams.put("screen_width", String.valueOf(AdvertDeviceHelper.getScreenWidth()));
		baseParams.put("screen_hight", String.valueOf(AdvertDeviceHelper.getScreenHeight()));
		baseParams.put("pkgname", AdvertSDKConfig.sPkgName);// app package name
		baseParams.put("screen_orientation", AdvertDeviceHelper.getOri());
		baseParams.put("os_version", AdvertDeviceHelper.getOS_VER());
		baseParams.put("screen_density",  AdvertDeviceHelper.getDensity());
		baseParams.put("idfa", "0");
		baseParams.put("mac", AdvertDeviceHelper.getMAC());
		baseParams.put("aaid", AdvertDeviceHelper.getAAID());
		baseParams.put("aid", AdvertDeviceHelper.getAndroid_ID());
		baseParams.put("sdkv", "1.0.0");
		baseParams.put("deviceid", "");
		// The location and query keys below start empty. The city key matters later:
		// AdvertRequestUtil can copy gps_city into it when city is empty or "0".
		baseParams.put("areaid", "");
		baseParams.put("series", "");
		baseParams.put("brand", "");
		baseParams.put("level", "");
		baseParams.put("city", "");
		baseParams.put("gps_city", "");
		baseParams.put("lat", "");
		baseParams.put("lng", "");
		baseParams.put("province", "");
		baseParams.put("islistmodel", "1");
		baseParams.put("wd", "");
		baseParams.put("wdt", "");
		baseParams.put("wdc", "");
		baseParams.put("sou", "");
		baseParams.put("loadid", "");
		return baseParams;
	}

}
