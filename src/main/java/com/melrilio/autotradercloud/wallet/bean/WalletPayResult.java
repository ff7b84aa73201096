/*
 * Turns an order status code into a Chinese display label.
 */
package com.melrilio.autotradercloud.wallet.bean;

public class WalletPayResult {
    public int status;

    public String getCNStatus(){
        // Only the eight listed codes have labels; any other value, such as 0 or 2, returns the
        // empty string rather than null.
        switch (status) {
            case -1:
                return "订单不存在";
            case 1:
                return "未支付";
            case 5:
                return "已支付";
            case 10:
                return "用户取消";
            case 15:
                return "超时删除";
            case 20:
                return "无合同信息的无效订单";
            case 25:
                return "退款订单";
            case 30:
                return "转款订单";
            default:
                return "";
        }
    }
}
