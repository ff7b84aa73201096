/*
 * Callback a transfer calls repeatedly to report how far it has got.
 */
package com.melrilio.ahnetwork.http.callback;

/**
 * Bytes moved so far of the total (total is -1 when the length is unknown); main thread.
 */
public interface Progress {
    void progress(long current, long total);
}
