package com.melrilio.atclibrary.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 卖车编辑图片删除提示事件
 */
public class SellcarEditPhotoWarnEvent extends BaseEvent {
    // 是否编辑
    public boolean isEdit;
}
