/*
 * Plain holder for one ad entry; every field is a String, including adid and styleid.
 */
package com.melrilio.autotradercloud.my.bean;

public class MessageAdsBean {
    public String img;                  // 图片地址
    public String url;                  // 跳转链接
    public String adverttitle;          // 广告标题
    public String adid;                 // 广告ID
    public String advertdesc;           // 广告详情描述
    public String name;                 // 广告名称
    public String styleid;              // 广告样式ID
}
