package com.melrilio.autotradercloud.wallet.bean;

/**
 * Int constants for product types; the values match server product type codes.
 */
public @interface ProductType {
    /**
     * 0 stands for all types, not for a product.
     */
    int ALL = 0;
    int MAINTAIN_RECORD = 4;//保养记录
    int LOCAL_RECOMMEND = 5;//本地推荐
    int REMOTE_RECOMMEND = 6;//远程推荐
    int LOCAL_REFRESH_PACKAGE = 60;//标准局部刷新立即生效
    int CAR_LOSS_RECORD = 70;//战败车留存
    int CPD = 155;//集团版 明团车
    int CPD_REFRESH = 160;//明团车局部刷新

}
