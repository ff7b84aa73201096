package com.melrilio.autotradercloud.wallet;

/**
 * 商品购买记录 页面
 */

public class ProductPackagePurchaseRecordsActivity {
}
