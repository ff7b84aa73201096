package com.melrilio.atclibrary.event;

import com.calbedor.ahkit.bean.BaseEvent;

/**
 * 卖车图片编辑成功事件
 */
public class SellcarPhoteEditEvent extends BaseEvent {

}
