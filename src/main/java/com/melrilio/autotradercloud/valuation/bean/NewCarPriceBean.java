/*
 * Response model for new-car prices: a list of per-spec rows with three price figures each, plus a
 * top-level msrp.
 */
package com.melrilio.autotradercloud.valuation.bean;

import java.util.List;

public class NewCarPriceBean {
    public List<Item> data;
    public double msrp;

    public class Item {
        public String specname;
        public double newmsrp;
        public double nakedprice;
        public double fullprice;
    }
}
