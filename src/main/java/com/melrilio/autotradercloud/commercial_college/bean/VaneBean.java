/*
 * Holds one wind-vane report list entry as public fields, and isRead turns the integer read flag
 * into a boolean.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

/**
 * Description 二手车风向标列表bean
 *
 */
public class VaneBean {
    public String updatetime;
    public String reportno;
    public int status;
    public int previewpage;
    public int totalpage;
    public int isnew;
    public int isread;
    public int numid;
    public int ishot;
    public String coverimg;
    public int isfree;
    public String title;
    public String reporturl;
    public String cycleimgurl;
    public String tags;
    public int readcount;
    public String reporttitle;
    public String reportintro;
    public String createtime;
    public String intro;

    //是否阅读过
    public boolean isRead() {
        // Only 1 means read; 0, the default, or any other value counts as unread.
        return isread == 1;
    }
}
