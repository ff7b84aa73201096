package com.melrilio.autotradercloud.market.bean;

/**
 * Car counts per status. The fields default to 0 when a key is absent from the response.
 */
public class MarketCarCountBean {

    /**
     * carsaled : 2
     * carsaleing : 1
     * carnotpassed : 0
     * carchecking : 1
     *
     "st_carinvalid": 全国已下架
     "sd_carinvalid": 所有门店总的已下架
     "jd_carinvalid": 接待门店自动下架
     */

    public int carsaled;
    public int carsaleing;
    public int carnotpassed;
    public int carchecking;
    /**
     * st is the national delisted count, sd is the total over all stores, and jd counts
     * reception-store auto delistings.
     */
    public int st_carinvalid,sd_carinvalid,jd_carinvalid;

}
