/*
 * Binds three image-upload bridge methods on one web view in a single call, for car photos,
 * ordinary document photos and private images, each reporting to its own callback.
 */
package com.melrilio.autotradercloud.base.js;

import com.melrilio.ahuikit.webview.ATCWebView;

/**
 * Description：图片上传事件
 */
public class BaseUploadJSEvent {

    public static void apply(ATCWebView webView,
                             BaseJSEvent.CarImageSelectCallback carImageCallback,
                             BaseJSEvent.NormalImageSelectCallback normalCallback,
                             BaseJSEvent.NormalImageSelectCallback privacyCallback) {
        // 上传车辆照片
        BaseJSEvent.bindUploadCarImage(webView, carImageCallback);
        // 上传身份证、营业执照等清洗照片
        BaseJSEvent.bindNormalImageUpload(webView, normalCallback);
        // 私有图片
        BaseJSEvent.bindPrivacyImageUpload(webView, privacyCallback);
    }
}
