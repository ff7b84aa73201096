package com.melrilio.autotradercloud.car_sync.bean;

/**
 * Image captcha returned by the server; Key must be sent back when the code is submitted.
 */
public class MsgCodeBean {
    public String Key;//message key,再次提交时候带上
    public String Image;//图片验证码
}
