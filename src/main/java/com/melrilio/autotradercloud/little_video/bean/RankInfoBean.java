/*
 * Plain holder for one dealer's ranking row: dealer id and name, published and recommended video
 * counts, row number, cid and statisticsdate.
 */
package com.melrilio.autotradercloud.little_video.bean;

/**
 * @Description 排名信息
 */
public class RankInfoBean {
    public int dealerid;
    public String dealer_name;
    public int publish_video_nums;
    public int rec_video_nums;
    public int row_number;
    public int cid;
    public int statisticsdate;
}
