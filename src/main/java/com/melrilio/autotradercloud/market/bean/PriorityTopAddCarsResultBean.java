/*
 * Holds the two counts, successcount and failcount, from an add-cars result.
 */
package com.melrilio.autotradercloud.market.bean;

public class PriorityTopAddCarsResultBean {

    /**
     * successcount : 1
     * failcount : 0
     */

    public int successcount;
    public int failcount;
}
