/*
 * Wraps the list of appeal reasons returned as one result object.
 */
package com.melrilio.autotradercloud.customer.bean;

import java.util.List;

public class AppealReasonResult {
    public List<AppealReasonBean> list;
}
