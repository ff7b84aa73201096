/*
 * Builds ad log events. newADLogEventBean fills an ADLogEventBean with the app version, the
 * current time, the previous id and an adpvtime JSON from getAdpvtimeJson. For exposure events,
 * that JSON also holds the lowercase image file extension.
 */
package com.calbedor.ahanalytics.adanalytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahanalytics.utils.CommonUtil;
import com.calbedor.ahanalytics.utils.JsonParser;

/**
 * 广告数据日志
 */

public class ADLog {
    private static final int TYPE_EXPOSURE = 0;
    private static final int TYPE_VISIBLE = 1;


    public static ADLogEventBean newADLogEventBean(Context context, int type, String previousId, String url, String imgUrl) {
        ADLogEventBean logEvent = new ADLogEventBean();
        String versionName = com.calbedor.ahanalytics.utils.CommonUtil.getAppVersionName(context);
        if (!TextUtils.isEmpty(versionName))
            logEvent.setV(versionName);
        logEvent.set_timestamp(String.valueOf(System.currentTimeMillis()));
        logEvent.set_adpvtime(getAdpvtimeJson(type, url, imgUrl));
        logEvent.setRequestUrl(previousId);
        return logEvent;
    }

    /**
     * @param type 0:曝光，1：可见
     */
    public static String getAdpvtimeJson(int type, String url, String imgUrl) {
        // An empty url yields an empty string, which is stored as is and skipped when records are
        // merged for upload.
        if (TextUtils.isEmpty(url))
            return "";

        String timeStr = String.valueOf(System.currentTimeMillis());

        String picSuffix = "";
        // Only type 0 reads the image suffix; 1 and any other value take the else branch with an
        // empty suffix.
        if (type == TYPE_EXPOSURE) {
            if (!TextUtils.isEmpty(imgUrl)) {
                picSuffix = getPicSuffix(imgUrl);
            }
            Log.e("ADLog","===曝光...");
        }else{
            Log.e("ADLog","=====可见...");
        }

        // The same millisecond timestamp is passed twice.
        return JsonParser.toJson(new Adpvtime(url, String.valueOf(type), timeStr, timeStr, picSuffix));
    }


    /**
     * 获取图片的后缀名，如果解析失败则返回""
     */
    private static String getPicSuffix(String imgUrl) {
        // Example: "pic.JPG " gives "jpg" after the substring, trim and lowercase; a string with
        // no dot gives "".
        if (imgUrl != null && imgUrl.indexOf(".") != -1) {
            imgUrl = imgUrl.substring(imgUrl.lastIndexOf(".") + 1).trim().toLowerCase();
            return imgUrl;
        }
        return "";
    }
}
