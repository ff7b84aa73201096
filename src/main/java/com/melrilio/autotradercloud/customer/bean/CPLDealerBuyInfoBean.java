/*
 * Remaining buy and free counts for a dealer, with its package id.
 */
package com.melrilio.autotradercloud.customer.bean;

public class CPLDealerBuyInfoBean {
    public int dvsid;
    public int remainbuycount;
    public int remainfreecount;

    /**
     * Any dvsid of 1 or more counts as a package dealer.
     */
    public boolean isPackageDealer() {
        return dvsid > 0;
    }
}
