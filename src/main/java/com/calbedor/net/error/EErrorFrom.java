/*
 * Tells which stage, cache read or network, produced an AHError.
 */
package com.calbedor.net.error;

/**
 * Where a request failed: reading the cache or on the network.
 */
public enum EErrorFrom {
    CACHE_ERROR, NET_ERROR
}
