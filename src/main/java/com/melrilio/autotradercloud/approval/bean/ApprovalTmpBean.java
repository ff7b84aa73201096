/*
 * Holds three integer IDs as public fields, with no behaviour.
 */
package com.melrilio.autotradercloud.approval.bean;

public class ApprovalTmpBean {
    public int formdataid;
    public int dpdid;
    public int dpndid;
}
