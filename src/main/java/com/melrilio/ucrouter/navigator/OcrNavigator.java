/*
 * Declares the OCR module's page routes under /ocr: VIN scan, simple VIN scan, manual VIN
 * recognition, and driving license scan and camera pages. Every method returns an
 * ActivityNavigator typed to VinInfoBean, so each page's result is handled as that bean. Arguments
 * marked with @Extra carry an index, here "0" and "1", that fixes their order.
 */
package com.melrilio.ucrouter.navigator;

import com.melrilio.ucrouter.apirouter.annotation.Extra;
import com.melrilio.ucrouter.apirouter.annotation.UCRoute;
import com.melrilio.ucrouter.apirouter.navigator.ActivityNavigator;
import com.melrilio.ucrouter.data.VinInfoBean;

public interface OcrNavigator {

    String MODULE_NAME = "/ocr";

    String OCR_DRIVING_LICENSE_SCAN = MODULE_NAME + "/driving";
    String OCR_VIN_SCAN = MODULE_NAME + "/vinScan";
    String OCR_SIMPLE_VIN_SCAN = MODULE_NAME + "/simplevinScan";
    String OCR_VIN_RECOGNIZE = MODULE_NAME + "/vinRecognize";
    String OCR_DRIVING_LICENSE_CAMERA = MODULE_NAME + "/drivingLicenseCamera";

    /**
     * Simple VIN scan page, opened with no arguments.
     */
    @UCRoute(path = OCR_SIMPLE_VIN_SCAN)
    ActivityNavigator<VinInfoBean> toSimpleVinScanPage();

    //vin 扫描智能识别页面
    @UCRoute(path = OCR_VIN_SCAN)
    ActivityNavigator<VinInfoBean> toVinScanPage();

    //vin 手动识别页面
    @UCRoute(path = OCR_VIN_RECOGNIZE)
    ActivityNavigator<VinInfoBean> toVinRecognizePage(@Extra(index = "0") VinInfoBean vinInfo);

    //驾驶证扫描智能识别页面
    @UCRoute(path = OCR_DRIVING_LICENSE_SCAN)
    ActivityNavigator<VinInfoBean> toDrivingLicenseScanPage(@Extra(index = "0") String type, @Extra(index = "1") String vincode);

    //驾驶证手动拍照识别页面
    @UCRoute(path = OCR_DRIVING_LICENSE_CAMERA)
    ActivityNavigator<VinInfoBean> toDrivingLicenseCamera();

}
