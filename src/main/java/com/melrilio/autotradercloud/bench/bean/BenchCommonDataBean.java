/*
 * Data holder for the workbench figures: long-stock count, stock turnover rate, yesterday's car
 * page views and a list of KPI entries.
 */
package com.melrilio.autotradercloud.bench.bean;

import java.util.List;

/**
 * 工作台数据宝 / 经营罗盘数据
 */
public class BenchCommonDataBean {
    public int stock_long_age;// 长库龄车辆
    /**
     * A fraction, not a percentage, e.g. 0.25 rather than 25.
     */
    public float stock_turnover_rate;// 库存周转率 (小数)
    public int car_page_view;// 昨日车源浏览量
    /**
     * May be null when no KPI entries were set.
     */
    public List<Kpi> kpi_list;

    /**
     * One KPI entry; every value, including the status and the value kpi_vlue, is kept as a
     * String.
     */
    public static class Kpi {
        private int kpi_id;
        private String kpi_name;
        private String kpi_status;
        private String kpi_vlue;
        private String kpi_title;

        /**
         * Leaves every field at its default: id 0 and all strings null.
         */
        public Kpi() {
        }

        /**
         * Sets only the id and title; name, status and kpi_vlue stay null until they are set.
         */
        public Kpi(int kpi_id, String kpi_title) {
            this.kpi_id = kpi_id;
            this.kpi_title = kpi_title;
        }

        public int getKpi_id() {
            return kpi_id;
        }

        public void setKpi_id(int kpi_id) {
            this.kpi_id = kpi_id;
        }

        public String getKpi_name() {
            return kpi_name;
        }

        public void setKpi_name(String kpi_name) {
            this.kpi_name = kpi_name;
        }

        public String getKpi_status() {
            return kpi_status;
        }

        public void setKpi_status(String kpi_status) {
            this.kpi_status = kpi_status;
        }

        public String getKpi_vlue() {
            return kpi_vlue;
        }

        public void setKpi_vlue(String kpi_vlue) {
            this.kpi_vlue = kpi_vlue;
        }

        public String getKpi_title() {
            return kpi_title;
        }

        public void setKpi_title(String kpi_title) {
            this.kpi_title = kpi_title;
        }
    }
}
