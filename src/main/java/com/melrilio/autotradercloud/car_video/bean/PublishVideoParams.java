/*
 * Gathers every field sent when publishing a video. This covers car details copied from a
 * CarInfoBean, facts read from the local video file, device and network info, and the caller's
 * title, server paths, topic and video type. All of this is filled in by the constructor, which
 * needs a readable local file and the server paths. userid and pcpopclub are not set there and
 * keep their defaults until the caller assigns them.
 */
package com.melrilio.autotradercloud.car_video.bean;

import android.support.annotation.NonNull;

import com.calbedor.ahnetwork.utils.NetworkUtil;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atcvideokit.base.NetConstant;
import com.melrilio.atcvideokit.upload.VideoUploadUtils;
import com.melrilio.autotradercloud.base.httpNew.BaseRequestParams;
import com.melrilio.autotradercloud.carmanage.bean.CarInfoBean;
import com.melrilio.autotradercloud.util.AppUtils;

import java.io.File;

/**
 * 视频发布参数
 */
public class PublishVideoParams extends BaseRequestParams {

    /**
     * Starts as the user-agent constant from NetConstant.
     */
    public String autohomeua = NetConstant.USER_AGENT;

    /**
     * 视频相关的车源编号
     */
    public int infoid;
    /**
     * 发布金额
     */
    public double price;
    /**
     * 媒体id
     */
    public String mediaid;
    /**
     * 车的封面图片url
     */
    public String imageurl;
    /**
     * 车源车名
     */
    public String carname;
    /**
     * 省份id
     */
    public int pid;
    /**
     * 城市id
     */
    public int cid;
    /**
     * 品牌id
     */
    public int brandid;
    /**
     * 车系编号
     */
    public int seriesid;
    /**
     * 公里数
     */
    public double mileage;
    /**
     * 车源注册日期
     */
    public String registedate;
    /**
     * 视频方向
     */
    public int direction;
    public String pcpopclub;
    /**
     * 视频命名
     */
    public String title;
    /**
     * 车源变速箱
     */
    public String gearbox;
    /**
     * 封面图服务器路径
     */
    public String imagepath;
    /**
     * 时长
     */
    public int duration;
    /**
     * 文件大小（单位：字节）
     */
    public long filesize;
    /**
     * 高度
     */
    public int height;
    /**
     * 宽度
     */
    public int width;
    /**
     * 车型编号
     */
    public int specid;
    /**
     * 设备码
     */
    public String imei;
    /**
     * 网络类型
     */
    public String netmode;
    /**
     * 车源所在城市：城市名称
     */
    public String location;
    /**
     * 用户id
     */
    public int userid;
    /**
     * 视频服务器相对路径
     */
    public String videopath;

    /**
     * 话题id
     */
    public int topic_id;
    /**
     * 视频类型
     */
    public int videotype;

    /**
     * videoPath is the local file, used only to measure duration, size and dimensions, while
     * videopath is the server-relative path that is stored. Swapping them would send a local path
     * to the server.
     */
    public PublishVideoParams(@NonNull CarInfoBean carInfoBean, String mediaid, String videoPath, String
            titleStr, String videopath, String imagepath, int topic_id, int videotype) {
        // The car's info id is cast to fit this int field.
        this.infoid = (int) carInfoBean.infoid;
        this.title = titleStr;
        this.videopath = videopath;
        this.imagepath = imagepath;
        this.mediaid = mediaid;
        this.imageurl = carInfoBean.getImageUrl();
        this.carname = carInfoBean.carname;
        this.pid = carInfoBean.pid;
        this.cid = carInfoBean.cid;
        this.brandid = carInfoBean.brandid;
        this.seriesid = carInfoBean.seriesid;
        this.price = carInfoBean.price;
        this.mileage = carInfoBean.mileage;
        this.registedate = carInfoBean.registedate;
        this.gearbox = carInfoBean.gearbox;
        this.duration = VideoUploadUtils.getDuration(videoPath);
        // File.length returns 0 when the file does not exist, so a bad local path gives a filesize
        // of 0 rather than an error.
        this.filesize = new File(videoPath).length();
        this.height = VideoUploadUtils.getVideoHeight(videoPath);
        this.width = VideoUploadUtils.getVideoWidth(videoPath);
        this.imei = AppUtils.getIMEI(ContextProvider.getContext());
        // The network type name is lower-cased before it is stored.
        this.netmode = NetworkUtil.getNetworkType(ContextProvider.getContext()).toLowerCase();
        this.location = carInfoBean.location;
        this.topic_id = topic_id;
        this.videotype = videotype;
    }


}
