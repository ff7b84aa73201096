package com.melrilio.autotradercloud.market.widget.brand.bean;

import java.util.List;

/**
 * 品牌bean
 */
public class MarketBrandList {

    /**
     * letters : A
     * brand : [{"bid":"1","name":"奥迪","carcount":"109","letter":"A"},
     * {"bid":"611","name":"AC Schnitzer","carcount":"27","letter":"A"},
     */

    public String letters;
    /**
     * One section per letter; each entry becomes a selectable item whose value is bid.
     */
    public List<BrandBean> brand;

    public static class BrandBean {
        /**
         * bid : 1
         * name : 奥迪
         * carcount : 109
         * letter : A
         */

        public String bid;
        public String name;
        /**
         * Kept as a string; an empty value drops the count suffix from the displayed title.
         */
        public String carcount;
        public String letter;
    }
}
