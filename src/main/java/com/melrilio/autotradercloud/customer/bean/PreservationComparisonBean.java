/*
 * One car series with its keep-rate entries by year.
 */
package com.melrilio.autotradercloud.customer.bean;

import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.NumberUtils;

import java.util.List;

public class PreservationComparisonBean {
    public int series; // 车系id
    public String seriesname; // 车系名称
    public List<PreservationBean> list;

    /**
     * Returns the first non-null entry whose year matches, with keeprate times 100 formatted by
     * NumberUtils, so 0.8 is passed as about 80. An empty list or no matching year gives "0".
     */
    public String getValue(int year) {
        if (!ATCEmptyUtil.isEmpty(list)) {
            for (PreservationBean price : list) {
                if (price != null && price.year == year) {
                    return NumberUtils.formatStripZeroRoundPrice(price.keeprate * 100);
                }
            }
        }
        return "0";
    }

    public static class PreservationBean {
        public int year;
        public float keeprate;
    }
}
