/*
 * Holds how many cars were listed and how many did not qualify in one batch.
 */
package com.melrilio.autotradercloud.market.bean;

public class CpdAddCarResultBean {

    /**
     * successcount : 2
     * failcount : 1
     */

    /**
     * 上架的数量
     */
    public int successcount;
    /**
     * 不符合上架数量
     */
    public int failcount;
}
