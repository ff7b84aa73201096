/*
 * Plain image upload reply: status code, message and result string.
 */
package com.melrilio.atcvideokit.upload.bean;

public class VideoImgUploadResultBean {
    public int code;
    public String message;
    public String result;
}
