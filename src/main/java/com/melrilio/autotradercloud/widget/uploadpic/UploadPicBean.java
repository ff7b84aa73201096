/*
 * Plain holder with no logic: both fields start null, and the setters store whatever they are
 * given, so null or empty values pass through unchecked.
 */
package com.melrilio.autotradercloud.widget.uploadpic;

/**
 * Result of one picture upload: the full url of the stored picture (img) and its short path
 * (msg), which is what the car form submits.
 */
public class UploadPicBean {
    private String img;
    private String msg;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
