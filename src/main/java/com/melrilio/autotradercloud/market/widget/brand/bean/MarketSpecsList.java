package com.melrilio.autotradercloud.market.widget.brand.bean;

import java.util.List;

/**
 * 年款款型bean
 */
public class MarketSpecsList {

    /**
     * yearid : 0
     * yearname : 不限年款
     * spec : [{"carcount":"3","name":"1.6L 自动 6座中置营运车","specid":"30526"},
     * {"carcount":"5","name":"1.6L 自动 7座中置营运车","specid":"30527"}]
     */

    public String yearid;
    public String yearname;
    /**
     * One section per model year; each spec becomes an item whose value is specid.
     */
    public List<SpecBean> spec;

    public static class SpecBean {
        /**
         * carcount : 3
         * name : 1.6L 自动 6座中置营运车
         * specid : 30526
         */

        public String carcount;
        public String name;
        public String specid;
    }
}
