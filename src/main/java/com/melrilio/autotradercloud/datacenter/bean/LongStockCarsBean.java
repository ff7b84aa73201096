/*
 * Holds one long-in-stock car row and turns it into the cells of a data table.
 */
package com.melrilio.autotradercloud.datacenter.bean;

import com.melrilio.autotradercloud.util.StringFormatUtils;

public class LongStockCarsBean {
    public int companyid;

    public int infoid;

    public String carname;

    public String inputdate;

    public int carage;

    public double buyprice;

    public double price;

    /**
     * Returns cells in the order of the LONG_STOCK_CARS headers: name, age in days, buy price and
     * price. Both prices go through moneyFormat, and companyid, infoid and inputdate are left out.
     */
    public String[] getValueArray(){
       return new String[]{
               carname,
               String.valueOf(carage),
               StringFormatUtils.moneyFormat(buyprice),
               StringFormatUtils.moneyFormat(price)
       };
    }
}
