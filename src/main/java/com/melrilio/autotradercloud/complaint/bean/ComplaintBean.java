package com.melrilio.autotradercloud.complaint.bean;

import java.util.List;

/**
 * Plain data holder for one complaint as returned by the complaint list request. Field names match
 * the response keys, so renaming a field breaks parsing.
 */
public class ComplaintBean {
    public long dcid;//dcid   
    public String complaint_code;//投诉编号%u540E%u53F0
    public String title;//投诉标题
    public String complaint_time;//投诉提交时间
    public String exposed_time;//曝光时间
    public String server_time;//服务时间
    public String complainant_name;//姓名
    /**
     * Not read by the list cell. The cell shows complainant_phone_ori instead.
     */
    public String complainant_phone; // 投诉人姓名的phone
    public String complainant_phone_ori;// 投诉人电话
    public String content;//投诉内容
    public String replycontent; // 经销商回复内容
    public String replymember; // 经销商会员回复人名
    public String replytime;// 经销商回复时间
    public int progress;//投诉进度%u540E%u53F0
    public String progress_name;//投诉进度状态名称
    public int appeal;//经销商申诉%u540E%u53F0
    public String appeal_name;//经销商申诉进度名称
    public int assessstatus;//投诉评估%u540E%u53F0
    public String assessstatus_name;//投诉评估状态名称
    /**
     * 0 means not replied and 1 means replied. No other values are handled here.
     */
    public int replystatus; // 回复状态 ,0未回复,1已回复
    public int complainstatus;//申诉状态
    public String complainnopassreason;//	申诉不通过原因
    public int complaint_type;//投诉类别
    public String complaint_type_name;//投诉类型名称
    public String car_name;//车型名称
    public String brand_name;//品牌名称
    public String series_name;//车系名称
    public int exposed_status;//是否曝光
    /**
     * May be null when the response has no images. Check it before iterating.
     */
    public List<ImageBean> imglist;//图片列表
    public String complaintime;



    /**
     * One attached image of a complaint. Its fields map straight onto the response keys.
     */
    public static class ImageBean{
        public long dcid;
        public String imageurl;//图片路径
        public int sort;
        public int rcid;
        public int imgtype;
    }
}
