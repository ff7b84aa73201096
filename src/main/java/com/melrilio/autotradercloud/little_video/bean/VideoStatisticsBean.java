/*
 * Video counts filled by getVideoStatistics and passed to setVideoStatistics: total, online,
 * car-linked and unlinked, passed, not-passed and audited counts for car and custom videos, plus
 * advertising, recommended and store video counts.
 */
package com.melrilio.autotradercloud.little_video.bean;

/**
 * @Description 小视频个数统计
 */

public class VideoStatisticsBean {
    public int totalcount;
    public int onlinecount;
    public int relationcarcount;
    public int notrelationcarcount;
    public int caronlinepasscount;
    public int carnopasscount;
    public int carauditedcount;
    public int customonlinepasscount;
    public int customnopasscount;
    public int customauditedcount;
    public int customadvertisingcount;
    public int reccount;
    /**
     * 门店视频数
     */
    public int shopvideocount;
}
