/*
 * Tags delivered data as loaded from the cache or from the network.
 */
package com.calbedor.net.core;

/**
 * Where the data handed to a listener came from.
 */
public enum EDataFrom {
    FromCache, FromNet
}
