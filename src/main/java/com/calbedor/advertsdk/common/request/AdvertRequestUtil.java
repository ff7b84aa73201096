/*
 * Builds the advert request URL and turns the JSON response into a result bean. getUrl merges base
 * parameters with caller parameters, can fill city from gps_city, and formats the result onto a
 * fixed handler path on the configured host. parseData accepts only a JSON object whose returncode
 * is 0, maps it to a response bean and keeps the raw text on the result. thirdReport gathers the
 * items' pv URLs for AdvertReporter to send once.
 */
package com.calbedor.advertsdk.common.request;

import android.text.TextUtils;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;
import com.calbedor.advertsdk.common.bean.AdvertResponseBean;
import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.net.URLParamFormat;
import com.calbedor.advertsdk.common.service.AdvertReportMonitor;
import com.calbedor.advertsdk.common.service.AdvertReporter;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;
import com.calbedor.advertsdk.common.util.L;
import com.calbedor.advertsdk.common.util.WJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * ad advert request Utility class
 */
public class AdvertRequestUtil {
	
	private static final String TAG = "AdvertRequestUtil";
	
	/**
	 * ad common interface
	 */
	public static String getUrl(HashMap<String, String> params) {
		String interfaceUrl = AdvertSDKConfig.sAdServerHost + "/AdvertiseService/AppHandler.ashx";

		// A caller key wins over a base key with the same name; for example, passing pageid
		// replaces the random one.
		HashMap<String, String> totalMap = getParams(params);
		
		if (AdvertSDKConfig.sEnableGpsCityToCityWhenNull) {
			totalMap = commonProcessParams(totalMap);
		}
		String url = new URLParamFormat(interfaceUrl, totalMap).toString();
		L.d(TAG + " url:", url);
		return url;
	}

	/**
	 * 获取请求参数
	 * @param params：业务层传入的具体参数（比如广告id）
	 */
	private static HashMap<String, String> getParams(HashMap<String, String> params) {
		HashMap<String, String> totalMap = new HashMap<String, String>();
			
		HashMap<String, String> baseMap = AdvertParamHelper.getBaseParams();
		if (baseMap != null && baseMap.size() > 0) {
			totalMap.putAll(baseMap);
		}
				
		// params参数可以覆盖base参数中相同的key
		if (params != null && params.size() > 0) {
			totalMap.putAll(params);
		}

		return totalMap;
	}
	
	/**
	 * 对参数进行公用层级的处理
	 */
	private static HashMap<String, String> commonProcessParams(HashMap<String, String> totalMap) {
		// 当city为空时取gps_city
		if (totalMap != null) {
			String city = totalMap.get("city");
			// Null, empty and "0" all count as no city. For example, city "0" with gps_city "x"
			// becomes city "x". If gps_city is also absent, city is set to null.
			if (city == null || "".equals(city) || "0".equals(city)) {
				totalMap.put("city", totalMap.get("gps_city"));
			}
		}
		return totalMap;
	}
	
	/**
	 * parse advert data response with the format of json.
	 */
	public static AdvertResultBean parseData(String json) throws Exception {
		return parseData(json, false);
	}
	
	/**
	 * parse advert data response with the format of json
	 */
	public static AdvertResultBean parseData(String json, boolean isSplash) throws Exception {
		L.d(TAG + " json:", json);
		AdvertResultBean resultBean = null;
		try {
			// An empty or blank response, or a nonzero returncode, gives a null result instead of
			// an exception. Malformed JSON throws from checkJson and is rethrown to the caller.
			boolean validJSON = checkJson(json);
			if (validJSON) {
				AdvertResponseBean responseBean = WJson.toObject(json, AdvertResponseBean.class);
				if (responseBean != null) {
					resultBean = responseBean.result;
					if (resultBean != null) {
						resultBean.jsonData = json;
					}
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// 上报URL数据解析失败监控
			if (isSplash && (resultBean == null || resultBean.list == null || resultBean.list.isEmpty())) {
				AdvertReportMonitor.reportParseError(json);
			}
		}
		return resultBean;
	}
	
	/**
	 * 简单地判断Json是否符合格式要求
	 */
	private static boolean checkJson(String json) throws Exception {
		if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
			return false;
		}
		
		boolean isValid = false;
		try {
			JSONObject rootJson = new JSONObject(json);
			// A missing returncode counts as invalid. If getInt cannot read the value as an int,
			// it throws, and the exception propagates.
			if (rootJson.has("returncode") && rootJson.getInt("returncode") == 0)
			{
				isValid = true;
			}
		} catch(Exception e) {
			throw e;
		} 
		
		return isValid;
	}
	
	/**
	 * advert sdk 第三方上报
	 * @param resultData
	 */
	public static void thirdReport(final AdvertResultBean resultData) {
		if (resultData != null && resultData.list != null) {
			List<String> pvUrls = new ArrayList<String>();
			for (AdvertItemBean item : resultData.list) {
				// Null items and items without pv URLs are skipped, and all remaining URLs go out
				// together in one sendReportOnce call.
				if (item != null && item.pvurls != null) {
					pvUrls.addAll(item.pvurls);
				}
			}
			// 其他类型广告上报
			AdvertReporter.sendReportOnce(pvUrls);
		}
	}
	
}
