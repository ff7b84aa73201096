/*
 * Holds one sold car's income breakdown and turns it into the cells of the transaction income
 * table.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.atclibrary.utils.NumberUtils;
import com.melrilio.autotradercloud.util.StringFormatUtils;

public class TransactionIncomeBean {

    public int infoid;

    public String carname;

    public double buyprice;

    public double selledprice;

    public double loanincome;

    public double insuranceincome;

    public double otherincome;

    public double in_sell_profit;

    public double car_total_profit;

    public double car_total_profit_rate;

    /**
     * Builds the eight cells in the order of the TRANSACTION_INCOME headers. Loan, insurance and
     * other income are divided by 10000 before moneyFormat, so 25000 becomes 2.5. buyprice goes
     * through String.valueOf without formatting, and in_sell_profit is not included. The profit
     * rate is multiplied by 100 and gets a percent sign appended.
     */
    public String[] getValueArray(){
        return new String[]{
                carname,
                String.valueOf(buyprice),
                StringFormatUtils.moneyFormat(selledprice),
                StringFormatUtils.moneyFormat(loanincome / 10000),
                StringFormatUtils.moneyFormat(insuranceincome / 10000),
                StringFormatUtils.moneyFormat(otherincome / 10000),
                StringFormatUtils.moneyFormat(car_total_profit),
                NumberUtils.formatStripZeroRoundPrice(car_total_profit_rate * 100) + "%",
        };
    }
}
