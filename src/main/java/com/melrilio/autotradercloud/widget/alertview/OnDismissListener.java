package com.melrilio.autotradercloud.widget.alertview;

/**
 * Dismiss时操作接口类
 */
public interface OnDismissListener {
    /**
     * 对话框消失时调用
     */
    void onDismiss(Object alertView);
}
