/*
 * Event that carries, in its public source field, the Activity name given at construction.
 */
package com.melrilio.atclibrary.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 卖车图片编辑删除事件
 */
public class SellcarPhoteEditWarnEvent extends BaseEvent {
    // 删除或取消调转至的Activity名称
    public String source;

    /**
     * @param source 删除或取消调转至的Activity名称
     */
    public SellcarPhoteEditWarnEvent(String source) {
        this.source = source;
    }
}
