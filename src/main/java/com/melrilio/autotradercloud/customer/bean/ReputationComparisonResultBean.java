/*
 * Wraps the list of per-series reputation scores for one comparison.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.List;

public class ReputationComparisonResultBean {
    public List<ReputationComparisonBean> list;
}
