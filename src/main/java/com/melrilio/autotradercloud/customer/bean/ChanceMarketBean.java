/*
 * One opportunity-market listing: numeric ids with their string forms, province and city, series
 * and spec with names, car type, car price, mileage, clue price and clue time.
 */
package com.melrilio.autotradercloud.customer.bean;

public class ChanceMarketBean {
    public long id;
    public long id_ios;
    public long poolid;
    public String poolidstr;
    public String idstr;
    public int pid;
    public String provincename;
    public int cid;
    public String cityname;
    public int seriesid;
    public String seriesname;
    public int specid;
    public String specname;
    public int cartype;
    public double carprice;
    public double mileage;
    public double clueprice;
    public String cluetime;

}
