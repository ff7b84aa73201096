/*
 * The two outcomes of a confirm dialog from DialogUtil.showConfirm.
 */
package com.melrilio.ahuikit.utils;

/**
 * The two answers of a confirm dialog.
 */
public interface IConfirmCallback {
    void sure();

    void cancel();
}
