/*
 * Result of the image upload, filled from the JSON body by Gson through UpLoadImageHelper; it only
 * has getters.
 */
package com.melrilio.ucocr.uploadpic;

/**
 * 图片上传结果：img 为图片地址，msg 为地址的相对部分
 */
public class UploadPicBean {

    private String img;
    private String msg;

    public String getImg() {
        return img;
    }

    public String getMsg() {
        return msg;
    }
}
