/*
 * Maps each kind of SMS message the app sends to the integer code returned by getValue;
 * IMG_VERIFICATION_CODE carries -1 instead of a positive code.
 */
package com.melrilio.autotradercloud.widget.sendsms.bean;

/**
 * 短信对应值
 */
public enum SmsType {
    CUSTOMER_LOANS_ORDER(16),//	信贷验证码
    GOLDEN_PAY(126),//	金融:新车购买支付短信
    GOLDEN_RECHARGE(125),//	充值短信
    IMG_VERIFICATION_CODE(-1), // 图片验证码

    BIND_AUTOHOME_ACCOUNT_CODE(240),//绑定账号
    ;

    SmsType(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }


}
