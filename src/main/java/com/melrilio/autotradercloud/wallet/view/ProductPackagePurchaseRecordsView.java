package com.melrilio.autotradercloud.wallet.view;

/**
 * @Description: 产品套餐购买记录
 */

public class ProductPackagePurchaseRecordsView {
}
