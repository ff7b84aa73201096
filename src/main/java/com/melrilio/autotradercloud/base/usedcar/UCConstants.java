/*
 * Holds the download link for the used-car app as a constant.
 */
package com.melrilio.autotradercloud.base.usedcar;

public class UCConstants {
    //车市易APP下载地址
    public static final String USEDCAR_APP_DOWNLOAD_URL = "https://download.example/app/usedcar.apk";
}
