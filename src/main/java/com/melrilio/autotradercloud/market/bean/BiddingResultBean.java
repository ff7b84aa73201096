package com.melrilio.autotradercloud.market.bean;

/**
 * @Description: 传递给市场竞价的参数
 */
public class BiddingResultBean {
}
