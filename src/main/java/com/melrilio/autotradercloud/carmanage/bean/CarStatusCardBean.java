/*
 * Adapts a stock car's picture, name, registration date, mileage, stock age and price to the
 * CarCell display contract, and fills in fallback text where data is missing. Only the image,
 * name, info lines and price are supplied, and the other CarCell methods return null or zero.
 */
package com.melrilio.autotradercloud.carmanage.bean;

import android.text.TextUtils;

import com.melrilio.autotradercloud.widget.flowlayout.FlowItem;

import java.util.ArrayList;
import java.util.List;

public class CarStatusCardBean implements CarCell {

    private String carpic;//车款图片
    private String carname;//车款名称
    public String registedate;//上牌时间
    public double mileage;//公里数(万)
    public int repertoryage;//库龄
    public double price;//价格(万)


    public CarStatusCardBean(String carpic, String carname, String registedate, double mileage, int repertoryage, double price) {
        this.carpic = carpic;
        this.carname = carname;
        this.registedate = registedate;
        this.mileage = mileage;
        this.repertoryage = repertoryage;
        this.price = price;
    }

    @Override
    public String getImageUrl() {
        return this.carpic;
    }

    @Override
    public CharSequence getCarName() {

        // A null or empty name shows placeholder text meaning "no car name".
        if (TextUtils.isEmpty(this.carname)) {
            return "暂无车辆名称";
        } else {
            return this.carname;

        }
    }

    @Override
    public List<String> getCarInfo() {
        List<String> carInfo = new ArrayList<>();

        // Empty dates, or dates containing 1900, show as unregistered. Otherwise the first seven
        // characters are kept, so 2019-05-20 becomes 2019-05 and non-empty dates need at least
        // seven characters.
        if (TextUtils.isEmpty(this.registedate) || this.registedate.contains("1900")) {
            carInfo.add("未上牌");
        } else {
            carInfo.add(this.registedate.substring(0, 7) + "上牌");
        }
        if (this.mileage > 0) {
            // Uses Java's default double-to-string conversion, so 3.5 prints as 3.5 and 3 prints
            // as 3.0. Zero or a negative value shows the no-mileage text.
            carInfo.add(this.mileage + "万公里");

        } else {
            carInfo.add("暂无公里数");
        }
        carInfo.add("库龄" + this.repertoryage + "天");
        return carInfo;
    }

    @Override
    public String getPrice() {

        // Only a positive price is printed, for example 12.8 followed by the wan unit. Otherwise
        // the "none" text is shown.
        if (this.price > 0) {
            return "网络价：" + this.price + "万";

        } else {
            return "网络价：暂无";
        }

    }

    @Override
    public String getPrice2() {
        return null;
    }

    @Override
    public List<FlowItem> getTags(int type) {
        return null;
    }

    @Override
    public int getBottomStyle() {
        return 0;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public CharSequence getNote() {
        return null;
    }

    @Override
    public int getImageIcon() {
        return 0;
    }

    @Override
    public String getImageText() {
        return null;
    }
}
