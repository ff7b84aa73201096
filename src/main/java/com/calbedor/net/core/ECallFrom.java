/*
 * Two values that tell a cache-served callback from a network-served one.
 */
package com.calbedor.net.core;

/**
 * Which path a start or finish callback came from.
 */
public enum ECallFrom {
    FromCache, FromNet
}
