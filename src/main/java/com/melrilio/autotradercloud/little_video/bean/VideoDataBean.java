/*
 * Counts shown in the lower grid, filled by getVideoData and passed to setVideoData: plays, likes,
 * comments, shares and commented videos.
 */
package com.melrilio.autotradercloud.little_video.bean;

/**
 * @Description 小视频下面宫格数据
 */

public class VideoDataBean {
    public int playcount;
    public int likecount;
    public int commentcount;
    public int sharecount;
    public int commentvideocount;
}
