/*
 * Holds a list of dealer ranks, the current dealer's own rank entry, and a week number with begin
 * and end strings.
 */
package com.melrilio.autotradercloud.little_video.bean;

import java.util.List;

/**
 * @Description 经销商小视频排名信息
 */
public class DealerRankingInfoBean {
    public List<RankInfoBean> ranks;
    public RankInfoBean current_dealer;
    public int week;
    public String begin;
    public String end;
}
