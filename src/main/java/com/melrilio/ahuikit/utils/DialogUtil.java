/*
 * Builds and shows an AlertDialog with a message, an optional title and sure and cancel buttons
 * that forward to an IConfirmCallback. It returns the shown dialog, or null when the context
 * cannot show one.
 */
package com.melrilio.ahuikit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirm dialogs of the UI kit.
 */
public class DialogUtil {

    /**
     * A two-button confirm; the sure button calls sure(), the cancel button (or backing out)
     * cancel(). An empty title shows no title.
     */
    public static AlertDialog showConfirm(Context context, String title, CharSequence msg, String sureText,
                                          String cancelText, final IConfirmCallback callback) {
        // No dialog is built for a null context or a finishing activity, which can no longer show
        // a window; callers must handle a null return.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        // TextUtils.isEmpty treats null and "" alike, so both leave the title out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback is allowed; the buttons then only close the dialog.
                if (callback != null) {
                    callback.sure();
                }
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        // Back press or a tap outside cancels the dialog, which reaches cancel() like the cancel
        // button, so every dismissal other than sure calls cancel().
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        return builder.show();
    }
}
