/*
 * Gives the app's pages the device's local IPv4 address by handing the call on to
 * SystemUtil.GetNetIp, on top of the shared NetworkUtil helpers.
 */
package com.melrilio.atclibrary.utils;

import com.calbedor.ahnetwork.utils.NetworkUtil;

/**
 * The device's connection, as the app's pages ask for it.
 */
public class ATCNetworkUtil extends NetworkUtil {

    /** the device's IPv4 address on its network, "" without one */
    public static String getLocalIp() {
        return SystemUtil.GetNetIp();
    }
}
