/*
 * Holds a customer profile's scores and preferences, and turns the two numeric scores into text
 * labels using fixed thresholds.
 */
package com.melrilio.autotradercloud.customer.bean.params;

import java.util.List;

/**
 * 客户用户画像实体
 */

public class UserImageBean {

    public int has_car;
    public double score;//购车意向得分
    public double need_loan;//贷款意向得分
    public double need_replace;
    public List<BuyCarBean> buy_car;
    public String online_prefer;
    public String year_prefer;
    public String mileage_prefer;
    public List<PreferConfigBean> prefer_config;
    public List<PreferEnergyBean> prefer_energy;
    public List<Double> price;

    public String getBuyCarIntent() {
        return "购车意向" + getBuyCarIntentLevel();
    }

    /**
     * The bands are above 75, above 50, above 25, and 10 to 25 inclusive. For example, 50 falls in
     * the third band, while anything below 10 keeps the default label.
     */
    public String getBuyCarIntentLevel() {
        String intentLevel = "不明确";
        if (score > 75) {
            intentLevel = "强烈";
        } else if (score > 50 && score <= 75) {
            intentLevel = "高";
        } else if (score > 25 && score <= 50) {
            intentLevel = "一般";
        } else if (score >= 10 && score <= 25) {
            intentLevel = "低";
        }
        return intentLevel;
    }

    /**
     * need_loan above 0.7 is high, above 0.3 up to 0.7 is middle, and 0.3 or less, including 0.3
     * itself, is low.
     */
    public String getLoanIntentLevel() {
        if (need_loan > 0.7) {
            return "高";
        } else if (need_loan > 0.3 && need_loan <= 0.7) {
            return "中";
        }
        return "低";
    }

    public static class BuyCarBean {
        public int id;
        public String name;
        public double score;//得分
    }

    public static class PreferConfigBean {
        public String name;
        public String score;
    }

    public static class PreferEnergyBean {
        public int id;
        public String name;
        public double score;
    }
}
