/*
 * Carries guide image URLs and a version; getImg returns the img4 URL with v added as the "v"
 * parameter through JSUrl, while img2, img3 and appv are only stored.
 */
package com.melrilio.autotradercloud.little_video.bean;

import com.melrilio.autotradercloud.base.js.bean.JSUrl;

/**
 * @Description 小视频引导
 */
public class LittleVideoGuideBean {
    public String v;
    public String img2;
    public String img3;
    public String img4;
    public String appv;

    public String getImg() {
        JSUrl jsUrl = new JSUrl(img4);
        jsUrl.addParams("v", v);
        return jsUrl.getUrl(false);
    }
}
