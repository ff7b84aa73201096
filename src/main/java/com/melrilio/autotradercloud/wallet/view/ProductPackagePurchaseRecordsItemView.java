package com.melrilio.autotradercloud.wallet.view;

/**
 * @Description: 产品套餐购买记录详情
 */

public class ProductPackagePurchaseRecordsItemView {
}
