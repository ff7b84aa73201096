package com.calbedor.ahanalytics.utils;

/**
 * The connection facts of the log beans, as the network library reads them.
 */
public class NetworkUtil extends com.calbedor.ahnetwork.utils.NetworkUtil {
}
