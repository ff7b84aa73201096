/*
 * Reacts to connectivity broadcasts by asking NetworkStatusHelper to refresh the device's IP and
 * DNS, but only when some network is connected. Before Lollipop it checks Wi-Fi and mobile data
 * separately; from Lollipop on it walks every network that ConnectivityManager reports.
 */
package com.calbedor.ahnetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * @网络变化监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private final String tag = "NetworkStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(tag, "网络状态发生变化... API level:" + Build.VERSION.SDK_INT);
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // If either network type is unavailable on the device, nothing is triggered even when
            // the other one is connected.
            if (wifiNetworkInfo == null || dataNetworkInfo == null) {
                return;
            }
            // Together the three branches fire for every connected combination; with both
            // disconnected, nothing happens.
            if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                //WIFI开
                //GPRS开
                netWorkChange();
            } else if (wifiNetworkInfo.isConnected() && !dataNetworkInfo.isConnected()) {
                //WIFI开
                //GPRS关
                netWorkChange();
            } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
                //WIFI关
                //GPRS开
                netWorkChange();
            }
        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks == null) {
                return;
            }
            // netWorkChange may run once per connected network. analyzeIpAndDns replaces its
            // pending 200 ms delayed task each time, so these calls collapse into one refresh.
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isConnected()) {
                    netWorkChange();
                }
            }
        }
    }

    private void netWorkChange() {
        NetworkStatusHelper.getInstance().analyzeIpAndDns();
    }
}
