/*
 * Holds one Context given at construction and returns it unchanged from getContext.
 */
package com.calbedor.ahnetwork;

import android.content.Context;

/**
 * 对 Context 的简单包装
 */
public class HttpContextWrapper {
	
	private Context mContext;
	
	public HttpContextWrapper(Context context) {
		mContext = context;
	}
	
	public Context getContext() {
		return mContext;
	}
}
