/*
 * Enumerates the sixteen metrics the workbench can show, each with a numeric id from 1 to 16 and a
 * display name, and implements the grid-filter item contract. Display text depends on the metric:
 * money metrics get a unit suffix on their name and have their value formatted through
 * NumberUtils, and the 30-day turnover rate gets a percent sign. Selection is one static field
 * shared by all constants, so checking one item unchecks every other.
 */
package com.melrilio.autotradercloud.bench.bean;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.base.griditemfilter.IGridFilterItemBean;

public enum CommonDataItem implements IGridFilterItemBean {
    CURRENT_STOCK(1, "当前库存"),//库存车辆数
    STOCK_MONEY(2, "库存资金"),//资金
    AVG_STOCK_AGE(3, "平均库龄"),//天数
    CYCLE_30(4, "30日库存周转率"),//百分比
    DEAL_CAR_COUNT(5, "成交车辆"),//交车数量
    LONG_STOCK_CAR(6, "长库龄车辆"),//辆数
    THREAD_COUNT(7, "线索量"),//新增线索创建
    THREAD_HANDLE_COUNT(8, "线索处理量"),//新增线索
    NEW_ADD_CUSTOMER(9, "新增客户"),//成交用户数
    PROMOTION_CAR(10, "推广车辆"),//推广车辆数
    PROMOTION_CAR_FEE(11, "推广车辆费用"),//费用 元
    CAR_FLOW(12, "车源浏览量"),//浏览量
    SHOP_FLOW(13, "店铺流量"),//流量
    RETAINED_PROFIT(14, "净利润"),//净利润
    TOTAL_GROSS_PROFIT(15, "总进销毛利"),//总进销毛利
    TOTAL_FEE(16, "总费用");//总费用

    private int value;
    private String name;

    CommonDataItem(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 獲取在工作台中展示的總費用等帶單位的名稱
     */
    public String getBenchShowName() {
        // Stock money, net profit, gross profit and total fee are labelled in ten-thousands, and
        // the promotion fee in yuan; for example, TOTAL_FEE yields "总费用(万)", while CAR_FLOW keeps
        // its bare name.
        switch (this) {
            case STOCK_MONEY:
            case RETAINED_PROFIT:
            case TOTAL_GROSS_PROFIT:
            case TOTAL_FEE:
                return getName() + "(万)";
            case PROMOTION_CAR_FEE:
                return getName() + "(元)";
            default:
                return getName();
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Static, so it is shared by every constant; it is null until some item's check() runs, and
     * getChecked() returns null until then.
     */
    private static CommonDataItem sChecked;
    /**
     * Per-constant state on an enum: each metric has one instance app-wide, so a later setShowData
     * overwrites the value every holder of that constant sees.
     */
    private String showData;
    public String getShowData() {
        return showData;
    }

    /**
     * Formats at set time, so getShowData returns the display form; for example, CYCLE_30 given
     * "12.5" stores "12.5%", and a null input on that path stores "null%".
     */
    public void setShowData(String showData) {
        switch (this) {
            case STOCK_MONEY:
            case RETAINED_PROFIT:
            case TOTAL_GROSS_PROFIT:
            case TOTAL_FEE:
            case PROMOTION_CAR_FEE:
                this.showData = NumberUtils.formatUnitNumber(showData, false, true, 2);
                break;
            case CYCLE_30:
                this.showData = showData + "%";
                break;
            default:
                this.showData = showData;
                break;
        }
    }

    @Override
    public boolean isChecked() {
        return sChecked == this;
    }

    public static CommonDataItem getChecked() {
        return sChecked;
    }

    public void check() {
        sChecked = this;
    }
}
