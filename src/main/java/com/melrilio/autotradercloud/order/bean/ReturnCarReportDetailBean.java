/*
 * Public fields for one return-car refund record: refund type, reason and status with their
 * display names, the requester's details, the times involved and any failure reason.
 */
package com.melrilio.autotradercloud.order.bean;

import java.util.ArrayList;
import java.util.List;

public class ReturnCarReportDetailBean {

    public int id;
    public int orderid;
    public int refundtype;
    public String refundtypename;
    public String refundreason;
    public int refundstatus;
    public String refundstatusname;
    public String createtime;
    public int userid;
    public String name;
    public String phone;
    public String refundedtime;
    public String refundedtiemstr;
    public String refundfailreason;
    /**
     * Starts as an empty list, so it is non-null unless something assigns null to it.
     */
    public List<ReturnCarPicBean> piclist = new ArrayList<>();
}
