/*
 * Carries whether a report has been paid for.
 */
package com.melrilio.autotradercloud.commercial_college.bean;

/**
 * 获取该报告是否付费结果
 */
public class GetBuyReportResult {
    //是否付费
    private int isbuy;

    /**
     * 验证是否付费
     */
    public boolean isBuy() {
        // Only exactly 1 counts as paid; the default 0, or any other value, yields false.
        return isbuy == 1;
    }
}
