/*
 * Declares a class with no fields or methods.
 */
package com.melrilio.autotradercloud.wallet.bean;

public class ProductPackagePurchaseRecordsBean {
}
