package com.melrilio.autotradercloud.widget.sendsms;

import android.app.Dialog;

/**
 * The callback receives the dialog so the caller can call showErrorMsg or dismiss it after
 * handling the code.
 */
public interface ISubmitCodeCallback {
    /**
     * 回调
     *
     * @param dialog  自身dialog
     * @param code    获取的短信或者图片验证码内容
     * @param phone   需要对方收到验证码的手机号
     * @param imgCode 图片验证码的key，不是短信验证码
     */
    void callBack(Dialog dialog, String code, String phone, String imgCode);
}
