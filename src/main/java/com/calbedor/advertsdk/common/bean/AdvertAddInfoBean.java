/*
 * Plain field holder for an advert's extra details: series and brand, dealer name and phone, video
 * identifiers, timing values, content type and two tracking URLs, with no logic of its own.
 */
package com.calbedor.advertsdk.common.bean;

/**
 * @Description: 广告其他信息
 */
public class AdvertAddInfoBean {
    public String md5;
    public String headimg;
    public String dspname;
    public int seriesid;
    public String seriesname;
    public int brandid;
    public String brandname;
    public String dealername;
    public String dealertel;
    public String clickphone;
    public String videoid;
    public String videonumber;
    public String pubtime;
    public int showtime;
    public int skipbtn;
    public int playtime;
    public int order;
    public int contentstype;        //0(小视频广告）、1(短视频广告）、2长视频广告、3图片广告、4文字跑马灯广告。
    public long countdown;
    public String closepvurl;
    public String showtimepvurl;
}
