/*
 * Maps one manufacturer group of the series list response: its name, its id and the series under
 * it.
 */
package com.melrilio.autotradercloud.market.widget.brand.bean;

import java.util.List;

/**
 * 车系bean
 */
public class MarketSeriesList {


    /**
     * fctname : 一汽集团
     * fctid : 107
     * series : [{"serid":"1211","name":"九龙","carcount":"25"},{"serid":
     * "5457","name":"J6","carcount":"26"}]
     */

    public String fctname;
    /**
     * Unlike the other ids this one is an int, and it is turned into a string when used as a
     * section value.
     */
    public int fctid;
    public List<SeriesBean> series;

    public static class SeriesBean {
        /**
         * serid : 1211
         * name : 九龙
         * carcount : 25
         */

        public String serid;
        public String name;
        public String carcount;
    }
}
