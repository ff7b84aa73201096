/*
 * Reads the active network from the system ConnectivityManager to answer two questions: whether a
 * usable connection exists, and what kind it is. getNetworkType returns one of the string
 * constants below: WiFi, or for mobile networks a 2G/3G/4G bucket chosen from the radio subtype.
 * Both methods guard a null context, and both treat a missing active network as no connection.
 */
package com.calbedor.statistics.pv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetUtil {
	private static final String TAG = "NetUtil";
	public static final String NETWORK_TYPE_WIFI = "NETWORK_TYPE_WIFI";
	@SuppressWarnings("SpellCheckingInspection")
	public static final String NETWORK_TYPE_4G = "NETWORK_TYPE_4G";
	@SuppressWarnings("SpellCheckingInspection")
	public static final String NETWORK_TYPE_3G = "NETWORK_TYPE_3G";
	@SuppressWarnings("SpellCheckingInspection")
	public static final String NETWORK_TYPE_2G = "NETWORK_TYPE_2G";
	public static final String NETWORK_TYPE_UNKNOWN = "NETWORK_TYPE_UNKNOWN";
	public static final String NETWORK_TYPE_UNCONNECTED = "NETWORK_TYPE_UNCONNECTED";

	/**
	 * True only when an active network exists and reports both available and connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			Log.w(TAG, "context null");
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		} else {
			boolean available = activeNetworkInfo.isAvailable();
			boolean connected = activeNetworkInfo.isConnected();
			Log.i(TAG, "available:" + available + " connected:" + connected);
			return available && connected;
		}
	}

	/**
	 * A null context gives UNKNOWN, while no active network, or one not both available and
	 * connected, gives UNCONNECTED.
	 */
	public static String getNetworkType(Context context) {
		if (context == null) {
			Log.w(TAG, "context null");
			return NETWORK_TYPE_UNKNOWN;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetworkInfo == null) {
			return NETWORK_TYPE_UNCONNECTED;
		} else {
			boolean available = activeNetworkInfo.isAvailable();
			boolean connected = activeNetworkInfo.isConnected();
			if (available && connected) {
				if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return NETWORK_TYPE_WIFI;
				} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Mobile subtypes map to generations, e.g. LTE gives 4G, HSPA+ gives 3G and
					// EDGE gives 2G; any subtype not listed falls to UNKNOWN.
					switch (activeNetworkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_LTE:
						return NETWORK_TYPE_4G;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						return NETWORK_TYPE_3G;
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						return NETWORK_TYPE_2G;
					default:
						return NETWORK_TYPE_UNKNOWN;
					}
				}
				// Reached for connected networks that are neither WiFi nor mobile.
				return NETWORK_TYPE_UNKNOWN;
			} else {
				return NETWORK_TYPE_UNCONNECTED;
			}
		}
	}

}
