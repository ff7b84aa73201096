/*
 * Read-only contract for what a car detail header displays: three price texts, a title and
 * subtitle, flow-layout tags, first-licence, mileage, stock-age and VIN texts, and a market-car
 * flag.
 */
package com.melrilio.autotradercloud.widget.detailscrollview.bean;

import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.List;

public interface ICarDetailCell {

    CharSequence getDetailPrice1();

    CharSequence getDetailPrice2();

    CharSequence getDetailPrice3();

    CharSequence getDetailTitle();

    CharSequence getDetailSubTitle();

    List<FlowItem> getDetailTags();

    CharSequence getFirstLicence();

    CharSequence getMileage();

    CharSequence getStockAge();

    CharSequence getVINCode();

    boolean isMarketCar();
}
