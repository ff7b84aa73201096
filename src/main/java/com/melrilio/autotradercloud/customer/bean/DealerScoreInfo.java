/*
 * Dealer rating figures: star, shop, car, service and total scores, plus dpcount.
 */
package com.melrilio.autotradercloud.customer.bean;

public class DealerScoreInfo {

    public float starscore;

    public float shopscore;

    public float carscore;

    public float servicescore;

    public float totalscore;

    public int dpcount;

}
