/*
 * Receives the outcome of a two-button confirm dialog from DialogUtils.
 */
package com.melrilio.autotradercloud.widget.dialog;

public interface IConfirmCallback {
    /**
     * 确认
     */
    void sure();


    /**
     * 取消
     */
    void cancel();
}
