/*
 * Lists where a scan request came from, with NONE for no source.
 */
package com.melrilio.ucocr.qrcode;

/**
 * 扫描内容源
 */
enum IntentSource {

    NATIVE_APP_INTENT,

    PRODUCT_SEARCH_LINK,

    ZXING_LINK,

    NONE
}
