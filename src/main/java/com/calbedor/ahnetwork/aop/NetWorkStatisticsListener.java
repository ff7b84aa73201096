/*
 * A callback that takes one request's statistics already serialized as a JSON string.
 */
package com.calbedor.ahnetwork.aop;

/**
 * Receives each request's statistics as JSON.
 */
public interface NetWorkStatisticsListener {
    void setNetWorkStatisticsListener(String statistics);
}
