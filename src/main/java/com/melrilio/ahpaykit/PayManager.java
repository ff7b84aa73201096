package com.melrilio.ahpaykit;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.melrilio.atclibrary.base.ThreadPoolFactory;

import java.util.Map;

/**
 * 第三方支付
 */

public class PayManager {

    /**
     * 支付宝支付
     *
     * @param activity
     * @param orderInfo
     * @param payResultCallback
     */
    public static void alipay(final Activity activity, final String orderInfo, final PayResultCallback payResultCallback) {
        // payV2 blocks until the Alipay flow ends, so it runs on a background IO thread; the
        // outcome arrives through the second argument.
        ThreadPoolFactory.postBackgroundIORunnable(new ThreadPoolFactory.ThreadRunnable<PayResult>() {
            @Override
            public PayResult run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                return new PayResult(payResult);
            }
        }, new ThreadPoolFactory.ThreadCallback<PayResult>() {
            @Override
            public void onThreadFinished(PayResult result) {
                String resultStatus = result.getResultStatus();
                // Every answer with a status (9000 paid; 4000, 6001, 6002, 8000 ... not paid) goes
                // to success, where the callers tell them apart; only a null status goes to failed.
                if (resultStatus != null) {
                    // A null callback is allowed; the payment still runs and its outcome is
                    // dropped.
                    if (payResultCallback != null) {
                        payResultCallback.success(result);
                    }
                } else {
                    if (payResultCallback != null) {
                        payResultCallback.failed(result);
                    }
                }
            }
        });
    }
}
