/*
 * Restarts pinging when a broadcast arrives, but only when both the network type and the operator
 * name are known. startPingIpDelayed(false) pings every cached IP for the current network at once;
 * the finished run then re-arms the 30-second timer.
 */
package com.calbedor.ahnetwork.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calbedor.ahnetwork.httpdns.api.HttpDnsPing;
import com.calbedor.ahnetwork.httpdns.util.LogUtil;
import com.calbedor.ahnetwork.httpdns.util.NetworkUtil;

public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //!!!未连网络时不进行操作
        if (TextUtils.isEmpty(NetworkUtil.currentNetworkType())
                || TextUtils.isEmpty(NetworkUtil.currentOperatorName())) {
            LogUtil.d(NetReceiver.class, "onReceive", "请检查网络");
            return;
        }
        //重新开启ping
        HttpDnsPing.getInstance().startPingIpDelayed(false);
    }
}
