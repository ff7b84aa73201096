/*
 * Load outcome: either success with no data, or failed with a message.
 */
package com.melrilio.autotradercloud.user.bean;

/**
 * 更新用户信息的数据加载回调
 */
public interface IDealerInfoLoadCallback {
    void success();

    void failed(String msg);
}
