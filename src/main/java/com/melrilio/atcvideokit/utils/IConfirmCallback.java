package com.melrilio.atcvideokit.utils;

/**
 * 确认框的回调
 */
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
