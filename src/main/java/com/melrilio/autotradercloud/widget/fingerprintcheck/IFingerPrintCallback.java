/*
 * Callbacks for a fingerprint check: success, failure with a retry hint, and close.
 */
package com.melrilio.autotradercloud.widget.fingerprintcheck;

public interface IFingerPrintCallback {

    void success();

    void failed(boolean isRetry);

    void onClose();
}
