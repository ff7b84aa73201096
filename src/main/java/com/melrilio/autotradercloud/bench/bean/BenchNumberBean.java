/*
 * Plain public counts for the workbench: cars awaiting receipt, new leads, cars awaiting approval
 * and cars that failed approval.
 */
package com.melrilio.autotradercloud.bench.bean;

public class BenchNumberBean {
    /**
     * 待接收车辆数
     */
    public int informcarscnt;
    /**
     * 新增线索数
     */
    public int newcluecnt;
    /**
     * 待审批车辆数
     */
    public int approvalcnt;
    /**
     * 未通过车辆数
     */
    public int nopasscarcnt;
}
