/*
 * Contract for an entry row with a title, subtitle and optional arrow.
 */
package com.melrilio.autotradercloud.bench.bean;

public interface IStockMarketBean {
   String getTitle();
   String getSubTitle();
   boolean showArrow();
}
