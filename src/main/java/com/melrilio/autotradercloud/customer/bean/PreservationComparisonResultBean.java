/*
 * Wraps the list of per-series keep-rate entries for one comparison.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.List;

public class PreservationComparisonResultBean {
    public List<PreservationComparisonBean> list;
}
