package com.melrilio.autotradercloud.car_video.bean;

import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;

/**
 * 视频草稿我的视频草稿没有车源
 * type值--视频类型 -1未知 0车辆视频 1店铺视频 店铺视频vdid为0
 */
public class VideoDraftBean {
    /**
     * 视频草稿id
     */
    public int vdid;
    /**
     * 车源id
     * 我的视频草稿没有车源
     */
    public long infoid;
    /**
     * Draft of a car or store video. Store drafts have vdid 0 and no car source.
     */
    public String carname;
    /**
     * 绑定的视频id
     */
    public long videoid;
    /**
     * 绑定的视频标题
     */
    public String videotitle;
    public long drafttime;
    /**
     * 是否首页活动
     */
    public int isActivity;
    /**
     * type值--视频类型 -1未知 0车辆视频 1店铺视频 店铺视频vdid为0
     */
    public int type;
    /**
     * carInfoBean and videoBean are filled on the client and stay null straight from the response.
     */
    public CarInfoBean carInfoBean; // 车源，非接口返回字段
    public CarVideoBean videoBean; // 视频，非接口返回字段
}
