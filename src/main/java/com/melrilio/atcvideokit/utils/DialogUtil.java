/*
 * Wraps the two-button dialog so callers pass one IConfirmCallback instead of two click listeners.
 * The confirm button calls sure() and the cancel button calls cancel().
 */
package com.melrilio.atcvideokit.utils;

import android.content.Context;
import android.view.View;

import com.melrilio.atcvideokit.view.alert.AHCustomDialog;

/**
 * 视频模块的确认框
 */
public class DialogUtil {

    /**
     * 确认/取消两个按钮的对话框，title 为空时不显示标题
     */
    public static void showConfirm(Context context, String title, String message, String sureText, String cancelText,
                                   final IConfirmCallback callback) {
        AHCustomDialog.showOKAndCancelDialog(context, title, message, sureText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed, and both clicks then do nothing here.
                if (callback != null) {
                    callback.sure();
                }
            }
        }, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }
}
