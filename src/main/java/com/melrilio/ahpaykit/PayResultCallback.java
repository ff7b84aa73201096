package com.melrilio.ahpaykit;

/**
 * 第三方支付
 */

public interface PayResultCallback {
    /**
     * Called only when the Alipay result status equals the success code.
     */
    void success(PayResult result);

    /**
     * Called for every other result status, including a null status.
     */
    void failed(PayResult result);
}
