/*
 * Holds the next discount tier, its rate and the bean amount tied to it, with a flag for further
 * tiers.
 */
package com.melrilio.autotradercloud.productsmall.bean;

public class NextDiscountBean {

    private int has_more;
    private float discount;
    private float beans;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getBeans() {
        return beans;
    }

    public void setBeans(float beans) {
        this.beans = beans;
    }

    /**
     * Only the exact value 1 counts as more; 0, 2 or -1 all return false.
     */
    public boolean hasMore() {
        return has_more == 1;
    }
}
