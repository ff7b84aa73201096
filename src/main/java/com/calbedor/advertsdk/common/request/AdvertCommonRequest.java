/*
 * Fetches advert data by keeping the caller's parameter map, setting the response deliverer and
 * starting a GET through the inherited requester. The requester then calls back here for the URL
 * and for parsing the response text, and both are delegated to AdvertRequestUtil.
 */
package com.calbedor.advertsdk.common.request;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.advertsdk.common.net.AdvertRequester;
import com.calbedor.advertsdk.common.util.AdvertSDKConfig;

import java.util.HashMap;

/**
 * ad advert common request class
 */
public class AdvertCommonRequest extends AdvertRequester<AdvertResultBean> {
	
	/**
	 * Parameters from the latest getAdvertData call; getURL reads them, so they must be stored
	 * before doGet runs.
	 */
	private HashMap<String, String> mRequestParams;
	
	public AdvertCommonRequest() {
		super(AdvertSDKConfig.sUserAgent);
	}

	/**
	 * get data request
	 */
	public void getAdvertData(HashMap<String, String> params, AdvertRequester.ResponseDeliver deliver) {
		this.mRequestParams = params;
		setResponseDeliver(deliver);
		doGet();
	}
	
	@Override
	protected String getURL() {
		return AdvertRequestUtil.getUrl(mRequestParams);
	}
	
	@Override
	protected AdvertResultBean parseData(String content) throws Exception {
		return AdvertRequestUtil.parseData(content);
	}
	
}
