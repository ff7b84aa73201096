package com.melrilio.atclibrary.event;

/**
 * 卖车图片编辑成功事件
 */
public class SellcarPhoteEditEvent extends BaseEvent {

}
