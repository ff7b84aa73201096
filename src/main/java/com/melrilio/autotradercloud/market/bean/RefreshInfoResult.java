/*
 * Carries one count, refreshnum, from a refresh result.
 */
package com.melrilio.autotradercloud.market.bean;

public class RefreshInfoResult {

    /**
     * refreshnum : 0
     */

    public int refreshnum;
}
