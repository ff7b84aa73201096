package com.melrilio.ahpaykit;

/**
 * 第三方支付
 */

public interface PayResultCallback {
    /**
     * Called with every Alipay answer that carries a result status: 9000 paid, any other not paid.
     */
    void success(PayResult result);

    /**
     * Called when the answer carries no result status.
     */
    void failed(PayResult result);
}
