/*
 * Bottom dialog with a fixed title and message from string resources; it adds no state or
 * callbacks to BottomDialog.
 */
package com.melrilio.autotradercloud.wallet;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melrilio.autotradercloud.R;

/**
 * Bottom sheet that explains how the transaction service bill is worked out.
 */
public class ServiceBillDetailsDialog extends BottomDialog {

    public ServiceBillDetailsDialog(@NonNull Context context) {
        super(context);
        setTitle(context.getString(R.string.service_bill_explain_title));
        setMessage(context.getString(R.string.service_bill_explain_message));
    }
}
