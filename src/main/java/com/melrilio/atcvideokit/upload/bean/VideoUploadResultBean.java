/*
 * Upload outcome. type marks the back end, and the field comments below show which group belongs
 * to each.
 */
package com.melrilio.atcvideokit.upload.bean;

public class VideoUploadResultBean {
    public @UploadFrom
    int type;//七牛上传为1，汽车之家上传为2

    //七牛上传返回的结果
    public String url;
    public String imgurl;

    //汽车之家上传需要的参数
    public String mediaid;
    public int offset;
    public boolean canupload;
    public boolean finished;
}
