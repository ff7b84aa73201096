/*
 * On success the raw body bytes are handed over, and decoding is left to the receiver.
 */
package com.calbedor.advertsdk.common.net.schedule;

/**
 * Result of an HttpProxy request: the body of a successful answer, or an error code and message.
 */
public interface ResponseCallback {
    void onReceive(byte[] body);

    void onFailure(int errcode, String errmsg);
}
