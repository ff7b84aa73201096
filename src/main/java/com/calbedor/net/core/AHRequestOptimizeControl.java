/*
 * Computes a delay, in milliseconds, for a request URL during a time window after init. init
 * resets the shared static state, starts a background HandlerThread the first time, records the
 * start time and the given skuIds, and loads URL fragments with their delays from a properties
 * file in assets. getUrlDelayTime matches a URL against those fragments and raises the delay as
 * more requests match a fragment that is among the skuIds. postDelayed runs work on the background
 * handler and does nothing before the first init.
 */
package com.calbedor.net.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.calbedor.net.dns.util.LogUtil;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Random;

public class AHRequestOptimizeControl {
	private static final String PROPERTIES = "AHRequestOptimizeControl.properties";
	public static final String TAG = "AHRequestOptimizeControl";

	/**
	 * Counts the requests whose matched key is in mSet since the last clear.
	 */
	private static double mPreloadCount;
	private static int mRestoreTime;
	/**
	 * Keys are URL fragments from the properties file; values are the file's numbers scaled by
	 * 1000.
	 */
	private static HashMap<String, Integer> mMap = new HashMap<String, Integer>();
	private static HashSet<String> mSet = new HashSet<String>();
	private static long mStartTime;
	private static Handler mHandler;
	private static Random mRandom = new Random();

	private static void clear() {
		mPreloadCount = 0;
		mMap.clear();
		mSet.clear();
	}

	private static HandlerThread mHandlerThread = new HandlerThread("AHRequestOptimize");

	public static void postDelayed(Runnable r, long delayMillis) {
		if (mHandler != null) {
			mHandler.postDelayed(r, delayMillis);
		}
	}

	public static void init(Context mContext, int time, String... skuIds) {
		clear();
		// The thread starts only on the first init, because a Thread cannot be started twice;
		// later init calls reuse the same handler.
		if (mHandler == null) {
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
		mRestoreTime = time;
		mStartTime = System.currentTimeMillis();
		for (String skuId : skuIds) {
			mSet.add(skuId);
		}

		try {
			InputStream inputStream = mContext.getAssets().open(PROPERTIES);
			Properties properties = new Properties();
			properties.load(inputStream);
			Enumeration<?> enumeration = properties.propertyNames();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				// A value of 2.5 becomes 2500. A value that is not a number throws, and the catch
				// below then skips every key not yet loaded.
				int value = (int) (Double.valueOf(properties.getProperty(key)) * 1000);
				LogUtil.d(TAG, "key = " + key + " value = " + value);
				mMap.put(key, value);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static int getUrlDelayTime(String requestUrl) {
		if (verify(requestUrl)) {
			return 0;
		}
		String wrapUrl = requestUrl;
		int delay = 0;
		// If several keys occur in the URL, the key visited last in HashMap order sets the result.
		for (String url : mMap.keySet()) {
			if (requestUrl.toLowerCase().contains(url.toLowerCase())) {
				wrapUrl = url;
				delay = mMap.get(url);
			}
		}
		if (mSet.contains(wrapUrl)) {
			mPreloadCount++;
			double divide = (double) mPreloadCount / 6d;
			// The extra delay starts at the seventh counted request. A count of 12 gives 2.0, so
			// the delay is 8000 + 2*2500 plus 0 to 600 in steps of 150, which is 13000 to 13600.
			if (divide > 1d) {
				delay = 8000 + (int) (divide) * 2500 + (mRandom.nextInt(5) * 150);
			}
		}
		LogUtil.d(TAG, "getUrlDelayTime key = " + wrapUrl + " value = " + delay);
		return delay;
	}

	/**
	 * True means no delay. That holds for an empty URL, when no keys are loaded, or when more than
	 * mRestoreTime milliseconds have passed since init.
	 */
	private static boolean verify(String url) {
		if (TextUtils.isEmpty(url)) {
			return true;
		}
		if (mMap.size() == 0) {
			return true;
		}
		if ((System.currentTimeMillis() - mStartTime) <= mRestoreTime) {
			return false;
		}
		return true;
	}

}
