/*
 * Callback interface that reports an upload state as an integer.
 */
package com.melrilio.autotradercloud.uploadpic;

public interface UploadStateListener {
    void state(int state);
}
