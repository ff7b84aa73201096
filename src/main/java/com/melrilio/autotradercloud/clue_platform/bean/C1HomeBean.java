/*
 * Holds the clue statistics summary shown on the home page: average price, total cost and clue
 * count.
 */
package com.melrilio.autotradercloud.clue_platform.bean;

public class C1HomeBean {
    public double avg_jindou;//均价
    public double cost_jindou;//消费
    public double leads_all;//线索量
    public String statisticsdate;
    public int dealerid;
    public int statisticsdate_int;

    public double getTotalNumber() {
        return leads_all;
    }

    /**
     * Returns the larger of average and cost. For example, avg 300 and cost 3000 give 3000.
     */
    public double getTotalGoldBean() {
        return avg_jindou > cost_jindou ? avg_jindou : cost_jindou;
    }

}
