/*
 * Response wrapper whose data field carries the list of approval records.
 */
package com.melrilio.autotradercloud.approval.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

import java.util.List;

public class ApprovalListResult extends BaseWrapList {

    public List<ApprovalBean> data;

}
