/*
 * Stands in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), a payment service that can't be
 * reached here: the SDK hands a signed order to the Alipay app or to Alipay's cashier page, and
 * neither exists on this machine. payV2 reads the order string as the SDK does before it starts (the
 * app_id, biz_content and sign parameters must be there) and answers as the SDK answers when the
 * payer leaves without paying: resultStatus 6001; an order string that lacks them answers 4000.
 * It never answers paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The activity is ignored here, whereas the real PayTask uses it to open the Alipay app or
     * cashier page.
     */
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        Uri order = Uri.parse("?" + (orderInfo == null ? "" : orderInfo));
        if (order.getQueryParameter("app_id") == null || order.getQueryParameter("biz_content") == null
                || order.getQueryParameter("sign") == null) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息错误");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
