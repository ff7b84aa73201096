/*
 * Holds one row of display-count statistics: main, list and total pv counts for a day.
 * getDayofweekStr turns the numeric dayofweek into a label. The value -1 marks a summary row
 * rather than a real weekday.
 */
package com.melrilio.autotradercloud.market.bean;

/**
 * 展现量统计返回实体
 *
 */
public class DealerPromotionResultBean {

    private int main_pv;
    private int list_pv;
    private int pv;
    private int dayofweek;
    private int statisticsdate;

    public int getMain_pv() {
        return main_pv;
    }

    public void setMain_pv(int main_pv) {
        this.main_pv = main_pv;
    }

    public int getList_pv() {
        return list_pv;
    }

    public void setList_pv(int list_pv) {
        this.list_pv = list_pv;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(int dayofweek) {
        this.dayofweek = dayofweek;
    }

    public int getStatisticsdate() {
        return statisticsdate;
    }

    public void setStatisticsdate(int statisticsdate) {
        this.statisticsdate = statisticsdate;
    }

    /**
     * Here 0 means Sunday and 6 means Saturday, so 3 gives Wednesday. The value -1 gives the
     * display-total label. Any other number returns an empty string rather than throwing.
     */
    public String getDayofweekStr() {
        if (dayofweek == 0) {
            return "星期日";
        } else if (dayofweek == 1) {
            return "星期一";
        } else if (dayofweek == 2) {
            return "星期二";
        } else if (dayofweek == 3) {
            return "星期三";
        } else if (dayofweek == 4) {
            return "星期四";
        } else if (dayofweek == 5) {
            return "星期五";
        } else if (dayofweek == 6) {
            return "星期六";
        } else if (dayofweek == -1) {
            return "展现量总计";
        } else {
            return "";
        }
    }
}
