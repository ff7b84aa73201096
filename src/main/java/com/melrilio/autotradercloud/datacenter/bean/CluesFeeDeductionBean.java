/*
 * Wraps the rows returned by the lead fee deduction request and adds the report's date range.
 * BaseWrapList supplies the list of Item rows, and this class adds only startdate and enddate with
 * their accessors. Each Item holds one row's counts and amounts and is read and written through
 * getter and setter pairs. The getters and setters have no logic, so the values reach the caller
 * exactly as the parser set them.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.autotradercloud.base.bean.BaseWrapList;

public class CluesFeeDeductionBean extends BaseWrapList<CluesFeeDeductionBean.Item> {

    /**
     * Start of the reported range, kept as the server's string. No parsing or checking is done
     * here, and the same holds for enddate.
     */
    private String startdate;

    private String enddate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * One statistics row. It is declared as an inner class, not a static one, so each instance
     * belongs to an enclosing bean instance.
     */
    public class Item {
        /**
         * The row date as an int, with a separate string form in statisticsdate_str. The two are
         * set independently, and nothing here keeps them in step.
         */
        private int statisticsdate;

        private String statisticsdate_str;

        private int dealerid;

        /**
         * Total leads. deduct_leads and nodeduct_leads are separate fields, and no code here
         * checks that they add up to this total.
         */
        private int leads_all;

        private int deduct_leads;

        private int nodeduct_leads;

        /**
         * An amount held as a double, like return_jindou. Both are stored as received, with no
         * rounding or unit change.
         */
        private double cost_jindou;

        private int succ_leads;

        private double return_jindou;

        public int getStatisticsdate() {
            return statisticsdate;
        }

        public void setStatisticsdate(int statisticsdate) {
            this.statisticsdate = statisticsdate;
        }

        public String getStatisticsdate_str() {
            return statisticsdate_str;
        }

        public void setStatisticsdate_str(String statisticsdate_str) {
            this.statisticsdate_str = statisticsdate_str;
        }

        public int getDealerid() {
            return dealerid;
        }

        public void setDealerid(int dealerid) {
            this.dealerid = dealerid;
        }

        public int getLeads_all() {
            return leads_all;
        }

        public void setLeads_all(int leads_all) {
            this.leads_all = leads_all;
        }

        public int getDeduct_leads() {
            return deduct_leads;
        }

        public void setDeduct_leads(int deduct_leads) {
            this.deduct_leads = deduct_leads;
        }

        public int getNodeduct_leads() {
            return nodeduct_leads;
        }

        public void setNodeduct_leads(int nodeduct_leads) {
            this.nodeduct_leads = nodeduct_leads;
        }

        public double getCost_jindou() {
            return cost_jindou;
        }

        public void setCost_jindou(double cost_jindou) {
            this.cost_jindou = cost_jindou;
        }

        public int getSucc_leads() {
            return succ_leads;
        }

        public void setSucc_leads(int succ_leads) {
            this.succ_leads = succ_leads;
        }

        public double getReturn_jindou() {
            return return_jindou;
        }

        public void setReturn_jindou(double return_jindou) {
            this.return_jindou = return_jindou;
        }
    }
}
