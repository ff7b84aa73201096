/*
 * Describes the active connection of Config.application. currentNetworkType returns WIFI, 2G, 3G,
 * 4G or MOBILE, and currentOperatorName returns the Wi-Fi name or an operator constant for mobile
 * data. Both start from getNetworkInfo, which asks ConnectivityManager for the active network.
 * isNetConnected decides whether there is any result, and isWifiConnected picks the branch. When
 * nothing is connected, the type is null while the name is the empty string.
 */
package com.calbedor.ahnetwork.httpdns.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.Config;

public final class NetworkUtil {

    public static final String Operator_10000 = "电信";
    public static final String Operator_10010 = "联通";
    public static final String Operator_10086 = "移动";
    public static final String Operator_WIFI_ = "WIFI_NAME";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_MOBILE = "MOBILE";

    /**
     * 获取当前连接的网络类型
     */
    public static String currentNetworkType() {
        // If Config.application is not set yet, getNetworkInfo returns null and this returns null.
        Context context = Config.application;
        String netType = null;
        if (isNetConnected(context)) {
            if (isWifiConnected(context)) {
                return NETWORK_WIFI;
            } else {
                // On the mobile branch a missing TelephonyManager leaves the result null even
                // though a network is connected.
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    switch (manager.getNetworkType()) {
                        // Only LTE counts as 4G; any newer type falls to the default and reports
                        // MOBILE.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NETWORK_4G;// 4G
                            break;
                        // These labels fall through to one assignment, and the comment lines
                        // between labels do not break them, so 1xRTT counts as 2G and HSUPA as 3G.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            /**2G*/
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            /**3G*/
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NETWORK_3G;
                            break;
                        // Unknown or unlisted codes give MOBILE.
                        default:
                            netType = NETWORK_MOBILE;
                    }
                }
            }
        }
        return netType;
    }


    /**
     * 获取当前连接的网络名称
     */
    @SuppressLint("MissingPermission")
    public static String currentOperatorName() {
        Context context = Config.application;
        String simOperatorName = "";
        if (isNetConnected(context)) {// 网络连接正常
            if (isWifiConnected(context)) {// WiFi网络
                // For Wi-Fi the extra info is read as the network name; when it is null, the
                // method returns null rather than "".
                NetworkInfo networkInfo = getNetworkInfo(context);
                if (null != networkInfo) {
                    String network = networkInfo.getExtraInfo();
                    // Only one leading quote and one trailing quote are removed, so "\"Home\""
                    // becomes "Home".
                    if (!TextUtils.isEmpty(network) && network.startsWith("\"")) {
                        network = network.substring(1, network.length());
                    }
                    if (!TextUtils.isEmpty(network) && network.endsWith("\"")) {
                        network = network.substring(0, network.length() - 1);
                    }
                    simOperatorName = network;
                }
            } else {// 手机网络
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The SIM operator code is compared exactly; the subscriber ID is read only when
                // that code is empty, and then only its prefix is compared.
                if(null != tm && !android.text.TextUtils.isEmpty(tm.getSimOperator())){
                    String simOperator = tm.getSimOperator();
                    // A code that is not in the list leaves the empty string.
                    if (simOperator.equals("46000") || simOperator.equals("46002")) {
                        simOperatorName = Operator_10086;
                    } else if (simOperator.equals("46001")) {
                        simOperatorName = Operator_10010;
                    } else if (simOperator.equals("46003")) {
                        simOperatorName = Operator_10000;
                    }
                }else if (null != tm && !android.text.TextUtils.isEmpty(tm.getSubscriberId())) {
                    String subscriberId = tm.getSubscriberId();
                    if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                        simOperatorName = Operator_10086;
                    } else if (subscriberId.startsWith("46001")) {
                        simOperatorName = Operator_10010;
                    } else if (subscriberId.startsWith("46003")) {
                        simOperatorName = Operator_10000;
                    }
                }
            }
        }
        return simOperatorName;
    }


    private static boolean isNetConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // A network counts only when isConnected() is true and its state is CONNECTED.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Synchronized on the class, so concurrent callers take turns here.
     */
    private static synchronized boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo != null) {
            // Ethernet is treated like Wi-Fi, so it reports NETWORK_WIFI and its extra info is
            // used as the name.
            if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) || (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                return networkInfo.isConnected();
            }
        }
        return false;

    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getNetworkInfo(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Can return null when there is no active network; the callers handle that case.
            return manager.getActiveNetworkInfo();
        }
        return null;
    }

}
