/*
 * Two outcomes: success with its ParseResult, or failure with no detail.
 */
package com.calbedor.net.core;

/**
 * Told by the servant whether the data parsed; a parsed result may be written to the cache.
 */
public interface ParseDataCallBack {
    void parseOk(AHBaseServant.ParseResult result);

    void parseFailed();
}
