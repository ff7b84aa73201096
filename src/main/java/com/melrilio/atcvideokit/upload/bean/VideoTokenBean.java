/*
 * Data holder for an upload credential; its only logic is adding a scheme to the upload url.
 */
package com.melrilio.atcvideokit.upload.bean;

/**
 * 视频上传凭证：type 1 上传到 url（七牛），type 2 先校验再分片上传到 url；image 为封面图上传信息
 */
public class VideoTokenBean {

    public int type;
    public String id;
    public String token;
    public String url;
    public ImageToken image;

    /**
     * url 不带协议时补上 https
     */
    public String getHttpsUrl() {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "https://" + url;
    }

    public static class ImageToken {
        public String source;
        public String token;
        public String upload_url;
        public String show_url;
    }
}
